/*
 * Pull-up load handler. It marks the next fetch as a load-more so the response appends, logs an
 * event, then starts the fetch.
 */
package com.telnetor.android.biz.my;

import com.telnetor.android.widget.SwipeRefreshLayout;

class TravelLoadMoreListener implements SwipeRefreshLayout.OnLoadListener {
	final MyTravelActivity	activity;
	TravelLoadMoreListener(MyTravelActivity activity) {
		this.activity =activity;
	}
	@Override
	public void onLoad() {
		activity.isLoadMore = true;
		activity.uMengOnEvent("my_travel");
		activity.loadData();
	}

}
