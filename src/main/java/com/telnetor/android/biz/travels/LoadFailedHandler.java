/*
 * A Handler that, for every message it receives regardless of its what value, makes the activity
 * show only its load-failed view.
 */
package com.telnetor.android.biz.travels;

import android.os.Handler;
import android.os.Message;

class LoadFailedHandler extends Handler {
    final TravelDetailActivity activity;

    LoadFailedHandler(TravelDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        this.activity.showOnlyView(this.activity.v_loadfailed);
    }
}
