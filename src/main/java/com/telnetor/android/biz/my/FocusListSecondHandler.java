/*
 * Ends the second focus list's pull-to-refresh animation on any message, without changing its mode
 * or which view is shown.
 */
package com.telnetor.android.biz.my;

import android.os.Handler;
import android.os.Message;

class FocusListSecondHandler extends Handler {
    final FocusListActivitySecond activity;
    FocusListSecondHandler(FocusListActivitySecond activity)
    {
       this.activity =activity;
    }
    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        activity.mPullToRefreshListView.onRefreshComplete();
    }
}
