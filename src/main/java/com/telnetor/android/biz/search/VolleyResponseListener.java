/*
 * Success callback for volleyRequest in SearchResultListActivity that only logs the raw response
 * and clears volleyRequest; the body is neither parsed nor shown.
 */
package com.telnetor.android.biz.search;

import com.android.volley.Response;
import com.telnetor.android.util.Logger;

class VolleyResponseListener implements Response.Listener<String> {

	final SearchResultListActivity activity;

	VolleyResponseListener(SearchResultListActivity searchResultListActivity) {
		this.activity = searchResultListActivity;
	}

	@Override
	public void onResponse(String result) {
		handleVolleyResponse(result);

	}

	public void handleVolleyResponse(String result) {
		Logger.info("=====response===" + result);
		activity.volleyRequest = null;
	}

}
