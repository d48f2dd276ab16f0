/*
 * Handler that only hides MyTravelActivitySecond's loading layout when any message arrives;
 * msg.what and the message's data are ignored.
 */
package com.telnetor.android.biz.my;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class HideViewHandler extends Handler {
    final MyTravelActivitySecond activity;

    HideViewHandler(MyTravelActivitySecond activity) {
        this.activity =activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        activity.loadingLayout.setVisibility(View.GONE);
    }
}
