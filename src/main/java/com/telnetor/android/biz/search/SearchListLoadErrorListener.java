/*
 * Error callback for a list load of SearchListActivity: it ends the pull-to-refresh animation,
 * switches to the failure view and clears activity.request.
 */
package com.telnetor.android.biz.search;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class SearchListLoadErrorListener implements Response.ErrorListener {

	final SearchListActivity activity;

	SearchListLoadErrorListener(SearchListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onErrorResponse(VolleyError volleyError) {
		activity.mPullToRefreshListView.onRefreshComplete();
		activity.showOnlyView(activity.v_loadfailed);
		activity.request = null;
	}

}
