/*
 * Volley error listener for the join-group request. It logs the error and shows a fixed
 * join-failed toast for every cause, without using any server message.
 */
package com.telnetor.android.biz.travel;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.telnetor.android.util.Logger;
import com.telnetor.android.util.ViewUtils;

class JoinErrorListener implements Response.ErrorListener {
    final OldTravelDetailActivity activity;

    JoinErrorListener(OldTravelDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        Logger.info("===volleyError===" + volleyError);
        ViewUtils.showToast(this.activity, "加入失败");
    }
}
