/*
 * Turns the join-group reply into navigation. It parses the reply with the activity's Gson and a
 * StringResponseTypeToken, then opens the chat for groupId, shows a dialog or toasts the server's
 * message.
 */
package com.telnetor.android.biz.message;

import android.content.Intent;
import android.net.Uri;

import com.android.volley.Response;
import com.telnetor.android.biz.model.ResponseEntity;
import com.telnetor.android.util.Logger;
import com.telnetor.android.util.ViewUtils;

/**
 * Handles the join-group reply (ResponseEntity<String>, data the group's name). Joined (200 with
 * data) or already a member (302) opens the group chat; a full group (301) or a removed member
 * (303) gets a dialog with the server's message; anything else a toast.
 */
class CreateGroupResponseListener implements Response.Listener<String> {

    final CreateGroupAcivity activity;
    final String groupId;

    CreateGroupResponseListener(CreateGroupAcivity createGroupAcivity, String groupId) {
        this.activity = createGroupAcivity;
        this.groupId = groupId;
    }

    @Override // com.android.volley.Response.Listener
    public void onResponse(String str) {
        Logger.info("=====response===" + str);
        ResponseEntity<String> responseEntity = this.activity.gson.fromJson(str, new StringResponseTypeToken().getType());
        // An empty or unparseable reply is dropped with no feedback.
        if (responseEntity == null) {
            return;
        }
        // For 302 the data may be null, so the chat can start with a null groupName extra.
        if ((responseEntity.code == 200 && responseEntity.data != null) || responseEntity.code == 302) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("telnetor://chat_group"));
            intent.putExtra("groupId", this.groupId);
            intent.putExtra("groupName", responseEntity.data);
            this.activity.startActivity(intent);
        } else if (responseEntity.code == 301 || responseEntity.code == 303) {
            // The dialog has an empty title, the server's message, one confirm button and a null
            // callback.
            this.activity.showDialog("", responseEntity.message, "确定", null);
        } else if (responseEntity.code != 200) {
            ViewUtils.showToast(this.activity.mContext, "" + responseEntity.message);
        }
    }
}
