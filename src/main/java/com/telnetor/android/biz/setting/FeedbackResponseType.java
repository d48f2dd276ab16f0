/*
 * Gson TypeToken subclass that supplies the ResponseEntity type used to parse feedback responses;
 * the listener reference is kept but not read here.
 */
package com.telnetor.android.biz.setting;

import com.telnetor.android.biz.model.ResponseEntity;
import com.google.gson.reflect.TypeToken;

class FeedbackResponseType extends TypeToken<ResponseEntity> {
    final FeedbackResponseListener listener;

    FeedbackResponseType(FeedbackResponseListener listener) {
        super();
        this.listener = listener;
    }
}
