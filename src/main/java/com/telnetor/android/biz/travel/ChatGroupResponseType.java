/*
 * Captures ResponseEntity<String> as a Gson TypeToken, so the generic argument survives erasure
 * when the chat-group reply is parsed.
 */
package com.telnetor.android.biz.travel;

import com.telnetor.android.biz.model.ResponseEntity;
import com.google.gson.reflect.TypeToken;

class ChatGroupResponseType extends TypeToken<ResponseEntity<String>> {
    final ChatGroupResponseListener listener;

    ChatGroupResponseType(ChatGroupResponseListener listener) {
        this.listener = listener;
    }
}
