/*
 * Named TypeToken subclass that keeps ResponseEntity<JsonObject> at runtime, so Gson parses the
 * envelope and leaves its data as a raw JsonObject tree.
 */
package com.telnetor.android.biz.travel;

import com.telnetor.android.biz.model.ResponseEntity;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

class SubmitResponseTypeToken extends TypeToken<ResponseEntity<JsonObject>> {
    final SubmitResponseListener responseListener;

    SubmitResponseTypeToken(SubmitResponseListener responseListener) {
        this.responseListener = responseListener;
    }
}
