/*
 * TypeToken subclass that gives Gson the full generic type ResponseEntity<String> for parsing the
 * RongIM token reply.
 */
package com.telnetor.android.app;

import com.telnetor.android.biz.model.ResponseEntity;
import com.google.gson.reflect.TypeToken;

class RongTokenTypeToken extends TypeToken<ResponseEntity<String>> {
    final RongTokenResponseListener listener;

    RongTokenTypeToken(RongTokenResponseListener listener) {
        this.listener = listener;
    }
}
