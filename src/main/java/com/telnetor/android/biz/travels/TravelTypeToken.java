/*
 * Captures ResponseEntity<TravelEntity> as a parameterized type, so Gson can deserialize a travel
 * reply with its data field as a TravelEntity.
 */
package com.telnetor.android.biz.travels;

import com.telnetor.android.biz.model.ResponseEntity;
import com.telnetor.android.biz.travels.bean.TravelEntity;
import com.google.gson.reflect.TypeToken;

class TravelTypeToken extends TypeToken<ResponseEntity<TravelEntity>> {
    final TravelDetailActivity activity;

    TravelTypeToken(TravelDetailActivity activity) {
        this.activity = activity;
    }
}
