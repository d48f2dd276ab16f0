/*
 * When a page request on the second user center screen fails, clears the stored request and ends
 * the pull-to-refresh animation, with no message to the user.
 */
package com.telnetor.android.biz.my;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class FocusListPageErrorListener implements Response.ErrorListener {
    final UserCenterActivity2 activity;

    FocusListPageErrorListener(UserCenterActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        activity.volleyRequest = null;
        activity.mPullToRefreshListView.onRefreshComplete();
    }
}
