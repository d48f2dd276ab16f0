/*
 * Routes pull gestures to BaseListFragment. A pull-down clears loadMore, runs resetOnPullDown when
 * pullDown is set, and reloads. A pull-up sets loadMore and loads through getListData, which still
 * checks hasNoMoreData first.
 */
package com.telnetor.android.base;

import android.widget.ListView;

import com.telnetor.android.util.Logger;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

class FragmentRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
    final BaseListFragment fragment;

    FragmentRefreshListener(BaseListFragment baseListFragment) {
        fragment = baseListFragment;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        Logger.info("===onPullDownToRefresh===");
        fragment.loadMore = false;
        if (fragment.pullDown) {
            fragment.resetOnPullDown();
        }
        fragment.getListData();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        Logger.info("====onPullUpToRefresh===");
        fragment.loadMore = true;
        fragment.getListData();
    }
}
