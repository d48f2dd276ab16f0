/*
 * Logs a failed group join request from the user center screen and shows a fixed join-failed
 * toast; no activity state is changed.
 */
package com.telnetor.android.biz.my;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.telnetor.android.util.Logger;
import com.telnetor.android.util.ViewUtils;

class ImGroupJoinErrorListener implements Response.ErrorListener {
    final UserCenterActivity activity;

    ImGroupJoinErrorListener(UserCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        Logger.info("===volleyError===" + volleyError);
        ViewUtils.showToast(activity.mContext, "加入失败");
    }
}
