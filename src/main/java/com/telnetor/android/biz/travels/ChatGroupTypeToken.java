/*
 * Captures the full type ResponseEntity<String>, so getType() gives Gson the parameterized type
 * when ChatGroupListener parses a reply.
 */
package com.telnetor.android.biz.travels;

import com.telnetor.android.biz.model.ResponseEntity;
import com.google.gson.reflect.TypeToken;

class ChatGroupTypeToken extends TypeToken<ResponseEntity<String>> {
    final ChatGroupListener parent;

    ChatGroupTypeToken(ChatGroupListener listener) {
        this.parent = listener;
    }
}
