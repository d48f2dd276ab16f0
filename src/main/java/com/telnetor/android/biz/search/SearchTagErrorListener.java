/*
 * Error callback for the home tag request of SearchMainFragment: it ends the scroll view's refresh
 * animation and clears homeRequest, leaving the current tags shown.
 */
package com.telnetor.android.biz.search;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class SearchTagErrorListener implements Response.ErrorListener {

	final SearchMainFragment fragment;

	SearchTagErrorListener(SearchMainFragment searchMainFragment) {
		this.fragment = searchMainFragment;
	}

	@Override
	public void onErrorResponse(VolleyError volleyError) {
		fragment.refreshScrollView.onRefreshComplete();
		fragment.homeRequest = null;
		

	}

}
