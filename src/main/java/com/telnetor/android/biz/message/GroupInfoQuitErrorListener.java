/*
 * Error callback for a GroupInfoActivity request: the Volley error goes to the log and the
 * activity's request field is reset.
 */
package com.telnetor.android.biz.message;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.telnetor.android.util.Logger;

/**
 * Only logs the failed request, then clears the activity's volleyRequest reference so it no longer
 * holds it.
 */
class GroupInfoQuitErrorListener implements Response.ErrorListener {

    final GroupInfoActivity activity;

    GroupInfoQuitErrorListener(GroupInfoActivity groupInfoActivity) {
        this.activity = groupInfoActivity;
    }

    @Override // com.android.volley.Response.ErrorListener
    public void onErrorResponse(VolleyError volleyError) {
        Logger.info("===volleyError===" + volleyError);
        // Reset even on failure, so the field never points at a request that has already ended.
        this.activity.volleyRequest = null;
    }
}
