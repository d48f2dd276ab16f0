/*
 * Routes pull gestures to BaseListActivity. A pull-down clears loadMore and a pull-up sets it, and
 * both then call getListData, which still consults initRequestParams before sending.
 */
package com.telnetor.android.base;

import android.widget.ListView;

import com.telnetor.android.util.Logger;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

class ListRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
    final BaseListActivity activity;


    ListRefreshListener(BaseListActivity baseListActivity) {
        activity = baseListActivity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
        Logger.info("===onPullDownToRefresh===");
        activity.loadMore = false;
        activity.getListData();

    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
        activity.loadMore = true;
        activity.getListData();
    }
}
