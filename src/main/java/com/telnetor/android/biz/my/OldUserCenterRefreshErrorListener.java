/*
 * On a Volley error, stops both the pull-to-refresh and the load-more indicators of the old user
 * center, so neither stays spinning.
 */
package com.telnetor.android.biz.my;

import com.android.volley.Response;
import com.android.volley.VolleyError;

final class OldUserCenterRefreshErrorListener implements Response.ErrorListener {

	OldUserCenterRefreshErrorListener(OldUserCenterActivity activity) {
		this.activity = activity;
	}

    @Override
    public void onErrorResponse(VolleyError error) {
        activity.refreshLayout.setRefreshing(false);
		activity.refreshLayout.setLoading(false);
    }

    final OldUserCenterActivity activity;
}
