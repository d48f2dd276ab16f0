/*
 * Subclassing TypeToken captures ResponseEntity<String>, so getType() gives Gson the full generic
 * type it needs to parse group join replies.
 */
package com.telnetor.android.app;

import com.telnetor.android.biz.model.ResponseEntity;
import com.google.gson.reflect.TypeToken;

class GroupJoinResponseType extends TypeToken<ResponseEntity<String>> {

    final GroupJoinListener listener;

    GroupJoinResponseType(GroupJoinListener listener) {
        this.listener = listener;
    }

}
