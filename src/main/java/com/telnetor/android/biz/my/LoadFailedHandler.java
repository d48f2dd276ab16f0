/*
 * Handler that, on any message, switches MyTravelActivitySecond to its load-failed view through
 * showOnlyView; msg.what is ignored.
 */
package com.telnetor.android.biz.my;

import android.os.Handler;
import android.os.Message;

class LoadFailedHandler extends Handler {
    final MyTravelActivitySecond activity;

    LoadFailedHandler(MyTravelActivitySecond activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        activity.showOnlyView(activity.v_loadfailed);
    }
}
