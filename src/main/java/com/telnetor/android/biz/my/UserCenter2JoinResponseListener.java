package com.telnetor.android.biz.my;

import android.content.Intent;
import android.net.Uri;

import com.android.volley.Response;
import com.telnetor.android.biz.message.bean.ImGroupBean;
import com.telnetor.android.biz.model.ResponseEntity;
import com.telnetor.android.util.Logger;
import com.telnetor.android.util.ViewUtils;

/**
 * Handles the join-group reply. The bean supplies the group id and name passed to the chat screen.
 */
class UserCenter2JoinResponseListener implements Response.Listener {

    final ImGroupBean bean;
    final UserCenterActivity2 activity;

    UserCenter2JoinResponseListener(UserCenterActivity2 activity, ImGroupBean bean) {
        this.activity = activity;
        this.bean = bean;
    }

    public void handleResponse(String response) {
        Logger.info("=====response===" + response);
        // The reply's data is read as a plain string.
        ResponseEntity<String> entity = activity.gson.fromJson(response, new UserCenter2ImGroupResponseType().getType());
        // A null entity, as from an empty reply, lands in the else branch and then does nothing.
        if (entity != null && entity.code != 200) {
            // 302 opens the group chat just like a successful join. 301 and 303 show the server
            // message in a dialog, and other codes show a toast.
            if (entity.code == 302) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("telnetor://chat_group"));
                intent.putExtra("groupId", bean.groupId);
                intent.putExtra("groupName", bean.groupName);
                activity.startActivity(intent);
            } else if (entity.code == 301 || entity.code == 303) {
                activity.showMessageDialog(entity.message);
            } else {
                // The empty-string prefix makes a null message show as the text null.
                ViewUtils.showToast(activity.mContext, "" + entity.message);
            }
        } else {
            // A 200 reply opens the chat only when data is present.
            if (entity != null && entity.data != null) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("telnetor://chat_group"));
                intent.putExtra("groupId", bean.groupId);
                intent.putExtra("groupName", bean.groupName);
                activity.startActivity(intent);
            }
        }
    }

    /**
     * The raw Listener gets an Object from Volley, which is cast to the String reply.
     */
    @Override
    public void onResponse(Object response) {
        handleResponse((String) response);
    }
}
