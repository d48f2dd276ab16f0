/*
 * Pull-down refresh handler. It clears the load-more flag so the response replaces the list, logs
 * an event, then refetches.
 */
package com.telnetor.android.biz.my;

import com.telnetor.android.widget.SwipeRefreshLayout;

/**
 * 下拉刷新
 */
class TravelRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
	final MyTravelActivity	activity;

	TravelRefreshListener(MyTravelActivity activity) {
		this.activity =activity;
	}

	@Override
	public void onRefresh() {
		activity.isLoadMore = false;
		activity.uMengOnEvent("my_travel");
		activity.loadData();
	}

}
