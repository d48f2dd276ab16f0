/*
 * Captures ResponseEntity<Boolean> for Gson when parsing the remove-member reply. The subclass
 * makes the generic type visible at runtime.
 */
package com.telnetor.android.biz.message;

import com.telnetor.android.biz.model.ResponseEntity;
import com.google.gson.reflect.TypeToken;

class RemoveMemberTypeToken extends TypeToken<ResponseEntity<Boolean>> {

    /**
     * Holds the listener that created it. getType() does not depend on it.
     */
    final RemoveMemberResponseListener listener;

    RemoveMemberTypeToken(RemoveMemberResponseListener removeMemberResponseListener) {
        this.listener = removeMemberResponseListener;
    }
}
