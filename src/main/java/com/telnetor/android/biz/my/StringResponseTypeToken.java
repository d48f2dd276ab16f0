/*
 * Gson TypeToken subclass capturing ResponseEntity<String>, so GroupJoinResponseListener can parse
 * group-join replies into that generic type.
 */
package com.telnetor.android.biz.my;

import com.telnetor.android.biz.model.ResponseEntity;
import com.google.gson.reflect.TypeToken;

class StringResponseTypeToken
        extends TypeToken<ResponseEntity<String>> {
    final GroupJoinResponseListener listener;

    StringResponseTypeToken(GroupJoinResponseListener listener) {
        this.listener = listener;
    }
}
