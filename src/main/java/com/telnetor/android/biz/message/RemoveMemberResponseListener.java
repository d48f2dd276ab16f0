/*
 * Parses the server reply to removing a member from the group. It has the same three-way outcome
 * as the leave-group listener: success closes the screen, a non-200 code shows the server message,
 * and anything else shows a fixed failure toast.
 */
package com.telnetor.android.biz.message;

import com.android.volley.Response;
import com.telnetor.android.biz.model.ResponseEntity;
import com.telnetor.android.util.Logger;
import com.telnetor.android.util.ViewUtils;

class RemoveMemberResponseListener implements Response.Listener {

    final GroupInfoActivity activity;

    RemoveMemberResponseListener(GroupInfoActivity groupInfoActivity) {
        this.activity = groupInfoActivity;
    }

    public void handleRemoveResponse(String str) {
        Logger.info("=====response===" + str);
        // The body is parsed as ResponseEntity<Boolean> through RemoveMemberTypeToken. A body Gson
        // reads as null goes to the final toast.
        ResponseEntity<Boolean> responseEntity = this.activity.gson.fromJson(str, new RemoveMemberTypeToken(this).getType());
        // Only code 200 with data exactly TRUE counts as success. The screen closes after the log
        // line, so no list refresh is shown on this screen.
        if (responseEntity != null && responseEntity.code == 200 && Boolean.TRUE.equals(responseEntity.data)) {
            ViewUtils.showToast(this.activity.mContext, "踢人成功");
            Logger.info("==groupBean===" + this.activity.group);
            this.activity.finish();
            return;
        }
        // Any non-200 code shows the server's message as given. A null message shows as "null"
        // because of the string concatenation.
        if (responseEntity != null && responseEntity.code != 200) {
            ViewUtils.showToast(this.activity.mContext, "" + responseEntity.message);
            return;
        }
        // Reached for a null parse result or for code 200 with data false or missing.
        ViewUtils.showToast(this.activity.mContext, "操作失败");
    }

    @Override // com.android.volley.Response.Listener
    public void onResponse(Object obj) {
        // The cast requires the request to deliver a String body.
        handleRemoveResponse((String) obj);
    }
}
