/*
 * Handles a failed join request by logging the Volley error and showing a failure toast. Unlike
 * the share and jifen error listeners, it does not check for an ApiError code.
 */
package com.telnetor.android.biz.travels;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.telnetor.android.util.Logger;
import com.telnetor.android.util.ViewUtils;

class JoinErrorListener implements Response.ErrorListener {
    final TravelDetailActivity activity;

    JoinErrorListener(TravelDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        Logger.info("===volleyError===" + volleyError);
        ViewUtils.showToast(this.activity.mContext, "加入失败");
    }
}
