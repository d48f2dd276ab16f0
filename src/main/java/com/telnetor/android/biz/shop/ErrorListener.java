package com.telnetor.android.biz.shop;

import android.view.View;

import com.android.volley.VolleyError;
import com.telnetor.android.net.GsonRequest;

class ErrorListener implements GsonRequest.ErrorCallback{
	
	final SearchShopActivity activity;
	
	ErrorListener(SearchShopActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onError(VolleyError error) {
		// A failed next page ends the loading state, so the user can pull for it again.
		activity.refreshLayout.setLoading(false);
		// The no-data view replaces the loading view only when nothing has loaded yet. A failed
		// later page keeps the rows already shown.
		if (activity.adapter.getCount() == 0) {
			activity.noDataLayout.setVisibility(View.VISIBLE);
			activity.loadingLayout.setVisibility(View.GONE);
		}
	}
}
