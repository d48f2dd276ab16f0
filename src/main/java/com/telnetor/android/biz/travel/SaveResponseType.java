/*
 * Gson type token capturing ResponseEntity<JsonObject>, so a save reply is parsed with its data
 * left as a raw JSON object.
 */
package com.telnetor.android.biz.travel;

import com.telnetor.android.biz.model.ResponseEntity;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

class SaveResponseType extends TypeToken<ResponseEntity<JsonObject>> {
    final SaveTravelResponseListener listener;

    SaveResponseType(SaveTravelResponseListener listener) {
        this.listener = listener;
    }
}
