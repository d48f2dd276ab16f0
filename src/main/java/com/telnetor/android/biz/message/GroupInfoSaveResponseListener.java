/*
 * Handles the reply to saving a group's edits in GroupInfoActivity. On code 200 it toasts success
 * and returns the trimmed text of the name field to the caller as the groupName extra with
 * RESULT_OK, then closes the activity. Other codes toast the server message and leave the screen
 * open.
 */
package com.telnetor.android.biz.message;

import android.app.Activity;
import android.content.Intent;

import com.android.volley.Response;
import com.telnetor.android.biz.message.bean.ImGroupBean;
import com.telnetor.android.biz.model.ResponseEntity;
import com.telnetor.android.util.Logger;
import com.telnetor.android.util.ViewUtils;

/**
 * Handles the update-group reply: on success the new name goes back to the chat ("groupName")
 * and the screen closes; other codes show the server's message.
 */
class GroupInfoSaveResponseListener implements Response.Listener<String> {

    final GroupInfoActivity activity;

    GroupInfoSaveResponseListener(GroupInfoActivity groupInfoActivity) {
        this.activity = groupInfoActivity;
    }

    @Override // com.android.volley.Response.Listener
    public void onResponse(String str) {
        Logger.info("=====response===" + str);
        ResponseEntity<ImGroupBean> responseEntity = this.activity.gson.fromJson(str, new GroupInfoTypeToken().getType());
        // Only the code is checked and the reply's data is never read, so the name sent back is
        // whatever the text field holds.
        if (responseEntity != null && responseEntity.code == 200) {
            ViewUtils.showToast(this.activity.mContext, "修改成功");
            Intent intent = new Intent();
            intent.putExtra("groupName", ViewUtils.getTrimmedText(this.activity.groupNameView));
            this.activity.setResult(Activity.RESULT_OK, intent);
            this.activity.finish();
        } else if (responseEntity != null) {
            ViewUtils.showToast(this.activity.mContext, "" + responseEntity.message);
        }
    }
}
