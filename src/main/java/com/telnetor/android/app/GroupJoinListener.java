/*
 * Handles the server's string reply to a group join request made from CBKWebViewActivity. It
 * parses the reply with the activity's Gson into ResponseEntity<String> and picks an action from
 * the reply code. Code 302 opens the chat_group view with groupId and groupName as extras. Codes
 * 301 and 303 show the server message in the OK dialog, and any other code except 200 shows it as
 * a toast. Code 200 with non-null data opens the same chat view as 302.
 */
package com.telnetor.android.app;

import android.content.Intent;
import android.net.Uri;

import com.android.volley.Response;
import com.telnetor.android.biz.model.ResponseEntity;
import com.telnetor.android.util.Logger;
import com.telnetor.android.util.ViewUtils;

class GroupJoinListener implements Response.Listener<String> {

    final String groupId;

    final String groupName;

    final CBKWebViewActivity activity;

    GroupJoinListener(CBKWebViewActivity activity, String groupId, String groupName) {
        this.activity = activity;
        this.groupId = groupId;
        this.groupName = groupName;
    }

    @Override
    public void onResponse(String response) {
        Logger.info("=====response===" + response);
        final ResponseEntity<String> entity = activity.gson.fromJson(response,
                new GroupJoinResponseType(this).getType());
        // A null entity, which is what Gson returns for an empty reply, skips both branches, so
        // nothing is shown. Code 200 with null data also shows nothing.
        if (entity != null && entity.code != 200) {
            if (entity.code == 302) {
                Intent chatIntent = new Intent("android.intent.action.VIEW", Uri.parse("telnetor://chat_group"));
                chatIntent.putExtra("groupId", groupId);
                chatIntent.putExtra("groupName", groupName);
                activity.startActivity(chatIntent);
            } else if (entity.code == 301 || entity.code == 303) {
                activity.showOkDialog(entity.message);
            } else {
                ViewUtils.showToast(activity, "" + entity.message);
            }
            return;
        }

        if (entity != null && entity.data != null) {
            //跳去聊天:
            Intent chatIntent = new Intent("android.intent.action.VIEW", Uri.parse("telnetor://chat_group"));
            chatIntent.putExtra("groupId", groupId);
            chatIntent.putExtra("groupName", groupName);
            activity.startActivity(chatIntent);
        }

    }
}
