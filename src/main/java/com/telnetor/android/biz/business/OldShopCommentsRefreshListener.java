package com.telnetor.android.biz.business;

import com.telnetor.android.widget.SwipeRefreshLayout;

class OldShopCommentsRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final OldShopCommetsActivity activity;

    OldShopCommentsRefreshListener(OldShopCommetsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        // Pulling stays disabled until the response or error listener sets the mode again. The
        // request then starts again from position 0.
        activity.swipeRefreshLayout.setMode(SwipeRefreshLayout.RefreshMode.DISABLED);
        activity.swipeRefreshLayout.setRefreshing(false);
        activity.loadComments(activity.shopId, 0, 10, activity.start, true);
    }
}
