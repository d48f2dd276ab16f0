/*
 * Handles the reply to OldUserCenterActivity's group-join request: the raw String is parsed with
 * Gson into a ResponseEntity<String>. Its code then decides whether to open the group chat for the
 * group given at construction, show a message dialog, or toast the server message.
 */
package com.telnetor.android.biz.my;

import android.content.Intent;
import android.net.Uri;

import com.android.volley.Response;
import com.telnetor.android.biz.message.bean.ImGroupBean;
import com.telnetor.android.biz.model.ResponseEntity;
import com.telnetor.android.util.Logger;
import com.telnetor.android.util.ViewUtils;

class GroupJoinResponseListener implements Response.Listener {
    final OldUserCenterActivity activity;
    final ImGroupBean group;

    GroupJoinResponseListener(OldUserCenterActivity activity, ImGroupBean group) {
        this.activity = activity;
        this.group = group;
    }

    void handleResponse(String response) {
        Logger.info("=====response===" + response);
        ResponseEntity<String> responseEntity = activity.gson.fromJson(response, new StringResponseTypeToken(this).getType());

        // A null entity enters this branch but does nothing, because the inner check needs a
        // non-null entity; code 200 opens the chat only when data is non-null.
        if (responseEntity == null || responseEntity.code == 200) {
            if (responseEntity != null && responseEntity.data != null) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("telnetor://chat_group"));
                intent.putExtra("groupId", group.groupId);
                intent.putExtra("groupName", group.groupName);
                activity.startActivity(intent);
            }
        } else if (responseEntity.code == 302) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("telnetor://chat_group"));
            intent.putExtra("groupId", group.groupId);
            intent.putExtra("groupName", group.groupName);
            activity.startActivity(intent);
        } else if (responseEntity.code == 301 || responseEntity.code == 303) {
            activity.showMessageDialog(responseEntity.message);
        } else {
            // Concatenating "" turns a null message into the text "null".
            ViewUtils.showToast(activity, responseEntity.message + "");
        }
    }

    @Override
    public void onResponse(Object object) {
        String response = (String) object;
        handleResponse(response);
    }
}
