/*
 * On a failed recommend-list request, logs the error and ends the pull-to-refresh. It then shows
 * the load-failed view and posts message 1 to the activity's refreshHandler two seconds later.
 */
package com.telnetor.android.biz.index;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.telnetor.android.util.Logger;

class RecommendListErrorListener implements Response.ErrorListener {


    final RecommendListActivity activity;


    RecommendListErrorListener(RecommendListActivity activity) {
        this.activity = activity;
    }

    public void onErrorResponse(VolleyError volleyError) {
        Logger.info("====volleyError===" + volleyError);

        // Completing the refresh first keeps the pull indicator from staying in its refreshing
        // state after the failure.
        activity.mPullToRefreshListView.onRefreshComplete();
        activity.showOnlyView(activity.v_loadfailed);
        activity.refreshHandler.sendEmptyMessageDelayed(1, 2000L);
    }


}
