/*
 * Error callback for a page request of SearchResultListActivity. It stops the refresh, undoes the
 * page advance and shows the failure view only when no rows are listed. It then clears request.
 */
package com.telnetor.android.biz.search;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class SearchResultErrorListener implements Response.ErrorListener {

	final SearchResultListActivity activity;

	SearchResultErrorListener(SearchResultListActivity searchResultListActivity) {
		this.activity = searchResultListActivity;
	}

	@Override
	public void onErrorResponse(VolleyError volleyError) {
	
		activity.mPullToRefreshListView.onRefreshComplete();
		// Roll back the page offset that was advanced for this request
		if(activity.start>0){
			activity.start = activity.start - activity.limit;
		}
		// With rows already shown, a failed next page keeps them visible instead of switching
		// views.
		if(activity.adapter.getCount()==0){
			activity.showOnlyView(activity.v_loadfailed);
		}
		
		activity.request = null;
		// An empty list leaves isfirstload unchanged.
		if(activity.adapter.getCount()>0){
			activity.isfirstload= false;
		}
		
	}

}
