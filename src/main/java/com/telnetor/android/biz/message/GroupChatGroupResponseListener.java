/*
 * Parses the group info reply with the activity's Gson and GroupInfoTypeToken.
 */
package com.telnetor.android.biz.message;

import com.android.volley.Response;
import com.telnetor.android.biz.message.bean.ImGroupBean;
import com.telnetor.android.biz.model.ResponseEntity;
import com.telnetor.android.util.Logger;

/**
 * Handles the group info reply (ResponseEntity<ImGroupBean>): keeps it as the chat's groupInfo
 * and fills the share card.
 */
class GroupChatGroupResponseListener implements Response.Listener<String> {

    final GroupChatActivity activity;

    GroupChatGroupResponseListener(GroupChatActivity groupChatActivity) {
        this.activity = groupChatActivity;
    }

    @Override // com.android.volley.Response.Listener
    public void onResponse(String str) {
        Logger.info("=====response===" + str);
        ResponseEntity<ImGroupBean> responseEntity = this.activity.gson.fromJson(str, new GroupInfoTypeToken().getType());
        // Only a 200 reply with data changes anything; otherwise groupInfo keeps its previous
        // value and no message is shown.
        if (responseEntity != null && responseEntity.code == 200 && responseEntity.data != null) {
            // groupInfo is set before bindGroupInfo runs, so it already holds the new group while
            // the card is filled.
            this.activity.groupInfo = responseEntity.data;
            this.activity.bindGroupInfo(responseEntity.data);
        }
    }
}
