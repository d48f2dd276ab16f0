package com.telnetor.android.biz.my;

import com.telnetor.android.widget.SwipeRefreshLayout;

class FocusListRefreshListener2 implements SwipeRefreshLayout.OnLoadListener {
    final FocusListActivity activity;

    FocusListRefreshListener2(FocusListActivity activity) {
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
