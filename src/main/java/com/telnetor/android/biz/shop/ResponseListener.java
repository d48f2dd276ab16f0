package com.telnetor.android.biz.shop;

import android.view.View;

import com.android.volley.Response;
import com.telnetor.android.biz.shop.model.SearchShopResult;
import com.telnetor.android.widget.SwipeRefreshLayout;

class ResponseListener implements Response.Listener<SearchShopResult>{

	final SearchShopActivity activity;
	
	ResponseListener(SearchShopActivity activity){
		this.activity = activity;
	}
	
	public void handleResult(SearchShopResult result) {
		// An empty adapter means this is the first page, so the list is revealed and the loading
		// view hidden, as is the no-data view that an earlier failed load showed.
		if (activity.adapter.getCount() == 0) {
			activity.refreshLayout.setVisibility(View.VISIBLE);
			activity.loadingLayout.setVisibility(View.GONE);
			activity.noDataLayout.setVisibility(View.GONE);
		}
		activity.adapter.addAll(result.result);
		activity.refreshLayout.setLoading(false);
		// When no further page exists, pull-to-load is disabled. It stays off until a new search
		// turns it back on.
		if (result.hasNext)
			activity.refreshLayout.setMode(SwipeRefreshLayout.RefreshMode.PULL_FROM_END);
		else {
			activity.refreshLayout.setMode(SwipeRefreshLayout.RefreshMode.DISABLED);
		}
		// An empty or missing page shows the empty view and the add-shop entry. The stub is
		// inflated once and reused afterwards.
		if(result.result == null || result.result.isEmpty()){
			if(activity.emptyView==null){
				activity.emptyView=activity.emptyStub.inflate();
			}
			activity.addShopLayout.setVisibility(View.VISIBLE);
			activity.emptyView.setVisibility(View.VISIBLE);
		} else {
			if (activity.emptyView!=null) {
				activity.emptyView.setVisibility(View.GONE);
			}
			activity.addShopLayout.setVisibility(View.GONE);
			
		}
	}

	@Override
	public void onResponse(SearchShopResult response) {
		handleResult(response);
	}
}
