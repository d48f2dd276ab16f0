/*
 * Starts the next-page load of the follow list when the swipe layout asks for more, marking that
 * load as an append.
 */
package com.telnetor.android.biz.my;

import com.telnetor.android.widget.SwipeRefreshLayout;

class FocusListLoadMoreListener implements SwipeRefreshLayout.OnLoadListener {
    final FocusListActivity activity;

    FocusListLoadMoreListener(FocusListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoad() {
        // Must be set before loadData: the data listener reads it to append the reply to items
        // instead of replacing them.
        activity.isLoadMore = true;
        activity.loadData();
    }
}
