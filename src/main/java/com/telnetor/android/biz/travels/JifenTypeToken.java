/*
 * Holds the full generic type ResponseEntity<JifenBean>, so Gson fills the data field with a
 * JifenBean when JifenResponseListener parses a reply.
 */
package com.telnetor.android.biz.travels;

import com.telnetor.android.biz.model.ResponseEntity;
import com.telnetor.android.biz.travels.bean.JifenBean;
import com.google.gson.reflect.TypeToken;

class JifenTypeToken extends TypeToken<ResponseEntity<JifenBean>> {
    final JifenResponseListener parent;

    JifenTypeToken(JifenResponseListener listener) {
        this.parent = listener;
    }
}
