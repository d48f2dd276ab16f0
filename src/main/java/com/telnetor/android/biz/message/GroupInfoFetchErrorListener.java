/*
 * Error path for loading the group info. The error is logged, the pending-request field is
 * cleared, and the failed state view is shown.
 */
package com.telnetor.android.biz.message;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.telnetor.android.util.Logger;

/**
 * The group info could not be loaded: the failed view is shown.
 */
class GroupInfoFetchErrorListener implements Response.ErrorListener {

    final GroupInfoActivity activity;

    GroupInfoFetchErrorListener(GroupInfoActivity groupInfoActivity) {
        this.activity = groupInfoActivity;
    }

    @Override // com.android.volley.Response.ErrorListener
    public void onErrorResponse(VolleyError volleyError) {
        Logger.info("===volleyError===" + volleyError);
        // The request field is cleared before the view switches, so the activity no longer points
        // at the failed request while the failed view is up.
        this.activity.volleyRequest = null;
        // Passes the activity's own failedView field to showStateView, so that field must be set
        // up before any fetch can fail.
        this.activity.showStateView(this.activity.failedView);
    }
}
