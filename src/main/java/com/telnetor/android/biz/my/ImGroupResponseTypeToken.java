/*
 * Gson TypeToken subclass capturing ResponseEntity<ImGroupBean>, so GroupInfoResponseListener can
 * deserialize group-info replies into that generic type through getType().
 */
package com.telnetor.android.biz.my;

import com.telnetor.android.biz.message.bean.ImGroupBean;
import com.telnetor.android.biz.model.ResponseEntity;
import com.google.gson.reflect.TypeToken;

class ImGroupResponseTypeToken
        extends TypeToken<ResponseEntity<ImGroupBean>> {
    final GroupInfoResponseListener listener;

    ImGroupResponseTypeToken(GroupInfoResponseListener listener) {
        this.listener = listener;
    }
}
