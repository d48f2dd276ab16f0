/*
 * Parses a group-info reply into a ResponseEntity of ImGroupBean and switches the activity's state
 * view by the outcome. On success the bean is stored in the activity's group field, the screen is
 * filled from it and the content view is shown; any other outcome ends on the failed view.
 */
package com.telnetor.android.biz.message;

import com.android.volley.Response;
import com.telnetor.android.biz.message.bean.ImGroupBean;
import com.telnetor.android.biz.model.ResponseEntity;
import com.telnetor.android.util.Logger;
import com.telnetor.android.util.ViewUtils;

/**
 * Handles the group info reply (ResponseEntity<ImGroupBean>): shows the group and its members.
 * Other codes show the server's message over the failed view.
 */
class GroupInfoResponseListener implements Response.Listener<String> {

    final GroupInfoActivity activity;

    GroupInfoResponseListener(GroupInfoActivity groupInfoActivity) {
        this.activity = groupInfoActivity;
    }

    @Override // com.android.volley.Response.Listener
    public void onResponse(String str) {
        Logger.info("=====response===" + str);
        ResponseEntity<ImGroupBean> responseEntity = this.activity.gson.fromJson(str, new GroupInfoTypeToken().getType());
        // A 200 without data still counts as failure: it toasts the server message and shows the
        // failed view.
        if (responseEntity != null && responseEntity.code == 200 && responseEntity.data != null) {
            this.activity.group = responseEntity.data;
            this.activity.updateGroupInfo(this.activity.group);
            this.activity.showStateView(this.activity.contentView);
            return;
        }
        // A null entity skips the toast and only shows the failed view.
        if (responseEntity != null) {
            ViewUtils.showToast(this.activity.mContext, "" + responseEntity.message);
        }
        this.activity.showStateView(this.activity.failedView);
    }
}
