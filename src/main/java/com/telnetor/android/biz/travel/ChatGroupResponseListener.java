/*
 * Handles the server reply to a join-chat-group request and picks what the user sees. The JSON is
 * parsed with the activity's Gson, and the reply code chooses between opening the group chat, a
 * confirm dialog and a toast. The group id and name for the chat come from the travel's
 * imGroupEntity.
 */
package com.telnetor.android.biz.travel;

import android.content.Intent;
import android.net.Uri;

import com.android.volley.Response;
import com.telnetor.android.biz.model.ResponseEntity;
import com.telnetor.android.util.Logger;
import com.telnetor.android.util.ViewUtils;

class ChatGroupResponseListener implements Response.Listener {
    final OldTravelDetailActivity activity;

    ChatGroupResponseListener(OldTravelDetailActivity activity) {
        this.activity = activity;
    }

    public void handleChatGroupResponse(String jsonString) {
        Logger.info("=====response===" + jsonString);
        ResponseEntity<String> result = this.activity.gson.fromJson(jsonString, new ChatGroupResponseType(this).getType());
        // A null parse result also enters this branch but does nothing, because the inner check
        // needs a non-null result with non-null data.
        if (result == null || result.code == 200) {
            if (result != null && ((String) result.data) != null) {
                Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("telnetor://chat_group"));
                intent.putExtra("groupId", this.activity.travel.imGroupEntity.groupId);
                intent.putExtra("groupName", this.activity.travel.imGroupEntity.groupName);
                this.activity.startActivity(intent);
            }
        } else if (result.code == 302) {
            Intent intent2 = new Intent("android.intent.action.VIEW", Uri.parse("telnetor://chat_group"));
            intent2.putExtra("groupId", this.activity.travel.imGroupEntity.groupId);
            intent2.putExtra("groupName", this.activity.travel.imGroupEntity.groupName);
            this.activity.startActivity(intent2);
        } else if (result.code == 301 || result.code == 303) {
            this.activity.showConfirmDialog(result.message);
        } else {
            ViewUtils.showToast(this.activity, result.message + "");
        }
    }

    @Override
    public void onResponse(Object object) {
        // Volley hands the body over as an Object, and it must be a String for this cast.
        handleChatGroupResponse((String) object);
    }
}
