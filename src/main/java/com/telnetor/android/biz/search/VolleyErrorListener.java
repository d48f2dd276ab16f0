/*
 * Error callback for the separate volleyRequest of SearchResultListActivity: it logs the error and
 * clears volleyRequest, so the activity no longer holds the failed request.
 */
package com.telnetor.android.biz.search;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.telnetor.android.util.Logger;

class VolleyErrorListener implements Response.ErrorListener {

	final SearchResultListActivity activity;

	VolleyErrorListener(SearchResultListActivity searchResultListActivity) {
		this.activity = searchResultListActivity;
	}

	@Override
	public void onErrorResponse(VolleyError volleyError) {
		Logger.info("=======volleyError===" + volleyError);
		activity.volleyRequest = null;
	}

}
