/*
 * Handler that, on any message, shows only MyTravelActivitySecond's content view and ends the
 * pull-to-refresh animation, whatever msg.what holds.
 */
package com.telnetor.android.biz.my;

import android.os.Handler;
import android.os.Message;

class SecondContentHandler extends Handler {
    final MyTravelActivitySecond activity;

    SecondContentHandler(MyTravelActivitySecond activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        activity.showOnlyView(activity.v_content);
        activity.mPullToRefreshListView.onRefreshComplete();
    }
}
