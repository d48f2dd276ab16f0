/*
 * Gives Gson the full generic type ResponseEntity<MessageTotalBean> through getType(). The
 * subclass exists because type erasure hides generic arguments at runtime.
 */
package com.telnetor.android.biz.message;

import com.telnetor.android.biz.message.bean.MessageTotalBean;
import com.telnetor.android.biz.model.ResponseEntity;
import com.google.gson.reflect.TypeToken;

class GroupMessageTotalTypeToken extends TypeToken<ResponseEntity<MessageTotalBean>> {

    /**
     * The activity reference is stored, but getType() does not need it.
     */
    final GroupListActivity activity;

    GroupMessageTotalTypeToken(GroupListActivity groupListActivity) {
        this.activity = groupListActivity;
    }
}
