/*
 * On a failed collections request, ends the pull-to-refresh state on IndexTravelFragment's list
 * and shows its load-failure state.
 */
package com.telnetor.android.biz.index.fragment;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class CollectionsErrorListener implements Response.ErrorListener{
	private final IndexTravelFragment indexTravelFragment;

    CollectionsErrorListener(IndexTravelFragment indexTravelFragment) {
		this.indexTravelFragment = indexTravelFragment;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		indexTravelFragment.mPullToRefreshListView.onRefreshComplete();
		indexTravelFragment.showLoadFailure();
	}
}
