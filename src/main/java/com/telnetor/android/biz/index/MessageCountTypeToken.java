/*
 * Gson TypeToken for ResponseEntity<MessageCountBean>. Subclassing keeps the generic argument, so
 * getType() gives fromJson the full nested type rather than a raw ResponseEntity.
 */
package com.telnetor.android.biz.index;

import com.telnetor.android.biz.message.bean.MessageCountBean;
import com.telnetor.android.biz.model.ResponseEntity;
import com.google.gson.reflect.TypeToken;

class MessageCountTypeToken extends TypeToken<ResponseEntity<MessageCountBean>> {

    final MessageCountListener outer;

    MessageCountTypeToken(MessageCountListener listener) {
        this.outer = listener;
    }
}
