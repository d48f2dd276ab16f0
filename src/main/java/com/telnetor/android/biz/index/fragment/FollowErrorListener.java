/*
 * Failure path of a follow-feed request: it ends the refresh, undoes the page step that
 * hasNoMoreData added, shows the failed view only when the list is empty, and frees volleyRequest.
 */
package com.telnetor.android.biz.index.fragment;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class FollowErrorListener implements Response.ErrorListener {
	final IndexFollowFragment fragment;

	FollowErrorListener(IndexFollowFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onErrorResponse(VolleyError volleyerror) {
		fragment.mPullToRefreshListView.onRefreshComplete();
		// Example: with limit 10, a failed load-more at start 20 puts start back to 10, so a retry
		// asks for the same page.
		if (fragment.start > 0)
			fragment.start = fragment.start - fragment.limit;
		if (fragment.adapter.getCount() == 0)
			fragment.showOnlyView(fragment.failedView);
		fragment.volleyRequest = null;
	}
}
