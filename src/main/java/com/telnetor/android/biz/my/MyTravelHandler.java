/*
 * Handler that, on any message, ends MyTravelActivity's refresh and load-more indicators and then
 * pushes the activity's items list into the adapter.
 */
package com.telnetor.android.biz.my;

import android.os.Handler;
import android.os.Message;

class MyTravelHandler extends Handler {
    final MyTravelActivity activity;

    MyTravelHandler(MyTravelActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        activity.swipeRefresh.setRefreshing(false);
        activity.swipeRefresh.setLoading(false);
        activity.adapter.setItems(activity.items);
    }
}
