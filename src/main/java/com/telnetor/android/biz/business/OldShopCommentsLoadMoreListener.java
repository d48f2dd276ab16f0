package com.telnetor.android.biz.business;

import com.telnetor.android.widget.SwipeRefreshLayout;

class OldShopCommentsLoadMoreListener implements SwipeRefreshLayout.OnLoadListener {
    final OldShopCommetsActivity activity;

    OldShopCommentsLoadMoreListener(OldShopCommetsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoad() {
        activity.swipeRefreshLayout.setMode(SwipeRefreshLayout.RefreshMode.DISABLED);
        activity.swipeRefreshLayout.setLoading(false);
        // The offset is the number of comments already shown: with 20 loaded, the next request
        // starts at 20. Pulling stays disabled until the response or the failure arrives.
        activity.loadComments(activity.shopId, activity.commentAdapter.getCount(), 10, activity.start, false);
    }
}
