/*
 * Its getType() gives Gson the full ResponseEntity<Travel> type, so a response body parses into an
 * entity whose payload is already typed as Travel.
 */
package com.telnetor.android.biz.travels;

import com.telnetor.android.biz.model.ResponseEntity;
import com.telnetor.android.biz.model.Travel;
import com.google.gson.reflect.TypeToken;

/**
 * Captures the generic type ResponseEntity<Travel> for Gson. Plain class literals lose Travel to
 * type erasure at runtime.
 */
class EditTravelTypeToken extends TypeToken<ResponseEntity<Travel>>
{
  final TravelDetailActivity activity;

  EditTravelTypeToken(TravelDetailActivity activity)
  {
    super();
    this.activity = activity;
  }
}
