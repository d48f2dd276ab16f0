/*
 * Gives Gson the generic type ResponseEntity<Boolean> for the leave-group reply. The subclass
 * keeps that type argument at runtime.
 */
package com.telnetor.android.biz.message;

import com.telnetor.android.biz.model.ResponseEntity;
import com.google.gson.reflect.TypeToken;

/**
 * This is the same type as RemoveMemberTypeToken. The two classes differ only in which listener
 * they hold.
 */
class QuitGroupTypeToken extends TypeToken<ResponseEntity<Boolean>> {

    final QuitGroupResponseListener listener;

    QuitGroupTypeToken(QuitGroupResponseListener quitGroupResponseListener) {
        this.listener = quitGroupResponseListener;
    }
}
