/*
 * Turns a pull-to-refresh gesture on the focus list into a fresh reload of its data.
 */
package com.telnetor.android.biz.my;

import com.telnetor.android.widget.SwipeRefreshLayout;

class FocusListRefreshListener implements  SwipeRefreshLayout.OnRefreshListener {
	
	FocusListRefreshListener(FocusListActivity activity) {
        this.activity = activity;
    }

	@Override
    public void onRefresh() {
        // Reset before loadData runs, so this refresh is not marked as a load-more.
        activity.isLoadMore = false;
        activity.loadData();
    }
	
	final FocusListActivity activity;
}
