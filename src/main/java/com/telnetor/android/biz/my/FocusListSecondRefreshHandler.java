/*
 * On any message, switches the second focus list screen to its content view and ends the
 * pull-to-refresh animation; FocusListSecondHandler does only the second step.
 */
package com.telnetor.android.biz.my;

import android.os.Handler;
import android.os.Message;

class FocusListSecondRefreshHandler extends Handler {
    final FocusListActivitySecond activity;
    FocusListSecondRefreshHandler(FocusListActivitySecond activity)
    {
        this.activity = activity;
    }
    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        activity.showOnlyView(activity.v_content);
        activity.mPullToRefreshListView.onRefreshComplete();
    }
}
