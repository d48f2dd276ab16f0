/*
 * Scroll listener for the detail list that logs each scroll-state change and does nothing as items
 * move.
 */
package com.telnetor.android.biz.travel;

import android.widget.AbsListView;

import com.telnetor.android.util.Logger;

class ScrollStateListener implements AbsListView.OnScrollListener {
    final OldTravelDetailActivity activity;

    ScrollStateListener(OldTravelDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // scrollState is one of AbsListView's SCROLL_STATE constants: idle, touch scroll or fling.
        Logger.info("====scrollState====" + scrollState);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
