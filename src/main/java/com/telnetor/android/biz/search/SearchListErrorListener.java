/*
 * Error callback for the suggestion request of SearchListActivity: it logs the Volley error and
 * removes headerView from the pull-to-refresh list, leaving the rest of the screen as it is.
 */
package com.telnetor.android.biz.search;

import android.widget.ListView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.telnetor.android.util.Logger;

class SearchListErrorListener implements Response.ErrorListener {

	final SearchListActivity activity;

	SearchListErrorListener(SearchListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onErrorResponse(VolleyError volleyError) {
		Logger.info("===volleyError===" + volleyError);
		((ListView) activity.mPullToRefreshListView.getRefreshableView()).removeHeaderView(activity.headerView);

	}

}
