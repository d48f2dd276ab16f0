/*
 * For any message, shows a fixed toast for a CollectionListFragment and stops its pull indicator.
 * It then limits the list to pull-from-start, so pull-down refresh still works but pull-up loading
 * stays off until a refresh sets the mode back to BOTH.
 */
package com.telnetor.android.biz.my.fragment;

import android.os.Handler;
import android.os.Message;

import com.telnetor.android.util.ViewUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * 收藏列表没有更多 handler
 */
class CollectionNoMoreHandler extends Handler {
    final CollectionListFragment fragment;

    CollectionNoMoreHandler(CollectionListFragment collectionlistfragment) {
        super();
        fragment = collectionlistfragment;
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        ViewUtils.showToast(fragment.activity, "\u6CA1\u6709\u66F4\u591A\u6570\u636E");
        fragment.mPullToRefreshListView.onRefreshComplete();
        fragment.mPullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
    }
}
