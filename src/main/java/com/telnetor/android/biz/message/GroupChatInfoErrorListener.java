/*
 * Error callback for the group members request, logging the failure and telling the user.
 */
package com.telnetor.android.biz.message;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.telnetor.android.util.Logger;
import com.telnetor.android.util.ViewUtils;

/**
 * The group's members could not be fetched, so no conversation opens: a toast says so.
 */
class GroupChatInfoErrorListener implements Response.ErrorListener {

    final GroupChatActivity activity;

    GroupChatInfoErrorListener(GroupChatActivity groupChatActivity) {
        this.activity = groupChatActivity;
    }

    @Override // com.android.volley.Response.ErrorListener
    public void onErrorResponse(VolleyError volleyError) {
        Logger.info("===volleyError===" + volleyError);
        // Clearing volleyRequest drops the activity's reference to the failed request.
        this.activity.volleyRequest = null;
        ViewUtils.showToast(this.activity.mContext, "获取群信息失败，请稍后再试");
    }
}
