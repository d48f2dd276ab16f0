/*
 * Parses the create-group reply with the activity's Gson and GroupInfoTypeToken; success hands the
 * new group back to the caller.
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
 * Handles the create-group reply (ResponseEntity<ImGroupBean>): the new group's id and name go
 * back to the caller ("groupId", "groupName") and the screen closes; other codes show the server's
 * message.
 */
class GroupInfoCreateResponseListener implements Response.Listener<String> {

    final GroupInfoActivity activity;

    GroupInfoCreateResponseListener(GroupInfoActivity groupInfoActivity) {
        this.activity = groupInfoActivity;
    }

    @Override // com.android.volley.Response.Listener
    public void onResponse(String str) {
        Logger.info("=====response===" + str);
        ResponseEntity<ImGroupBean> responseEntity = this.activity.gson.fromJson(str, new GroupInfoTypeToken().getType());
        if (responseEntity != null && responseEntity.code == 200 && responseEntity.data != null) {
            Intent intent = new Intent();
            intent.putExtra("groupId", responseEntity.data.groupId);
            intent.putExtra("groupName", responseEntity.data.groupName);
            // setResult comes before finish so that the caller's onActivityResult receives
            // RESULT_OK together with the id and name extras.
            this.activity.setResult(Activity.RESULT_OK, intent);
            this.activity.finish();
        } else if (responseEntity != null) {
            ViewUtils.showToast(this.activity.mContext, "" + responseEntity.message);
        }
    }
}
