/*
 * Whatever message arrives, stops the list's refresh and load-more indicators and hands the
 * activity's current items to the adapter; the data and error listeners post to it.
 */
package com.telnetor.android.biz.my;

import android.os.Handler;
import android.os.Message;

class FocusListHandler extends Handler {
    final FocusListActivity activity;
    FocusListHandler(FocusListActivity activity)
    {
        this.activity= activity;
    }
    @Override
    public void handleMessage(Message msg) {
        activity.swipeRefresh.setRefreshing(false);
        activity.swipeRefresh.setLoading(false);
        activity.adapter.setItems(activity.items);
    }
}
