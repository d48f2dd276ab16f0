/*
 * Handles a failed favorite request. It sends an empty message 1 to the activity's handler, sets
 * the activity's request field to null, and shows a failure toast through the activity's context.
 */
package com.telnetor.android.biz.travels;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.telnetor.android.util.ViewUtils;

class FavorErrorListener implements Response.ErrorListener {
    final TravelDetailActivity activity;

    FavorErrorListener(TravelDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        this.activity.handler.sendEmptyMessage(1);
        TravelDetailActivity travelDetailActivity = this.activity;
        travelDetailActivity.request = null;
        ViewUtils.showToast(travelDetailActivity.mContext, "收藏失败");
    }
}
