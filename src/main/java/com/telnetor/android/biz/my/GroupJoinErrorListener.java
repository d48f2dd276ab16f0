/*
 * Error callback for OldUserCenterActivity's group-join request: it logs the Volley error and
 * shows a "join failed" toast, leaving the activity's state and views as they were.
 */
package com.telnetor.android.biz.my;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.telnetor.android.util.Logger;
import com.telnetor.android.util.ViewUtils;

class GroupJoinErrorListener implements Response.ErrorListener {
    final OldUserCenterActivity activity;

    GroupJoinErrorListener(OldUserCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        Logger.info("===volleyError===" + volleyError);
        ViewUtils.showToast(activity, "加入失败");
    }
}
