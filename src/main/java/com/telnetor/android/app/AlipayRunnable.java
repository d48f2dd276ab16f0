/*
 * Creates an i bound to the activity, passes orderInfo to its method a, and posts the returned
 * string to activity.mainHandler as a message whose what value is 1.
 */
package com.telnetor.android.app;

import android.os.Message;

import com.alipay.sdk.app.i;

class AlipayRunnable implements Runnable {
    final CBKWebViewActivity activity;
    final String orderInfo;

    AlipayRunnable(CBKWebViewActivity activity, String orderInfo) {
        this.activity = activity;
        this.orderInfo = orderInfo;
    }

    @Override
    public void run() {
        i alipay = new i(activity);
        String result = alipay.a(orderInfo);
        Message msg = new Message();
        msg.what = 1;
        msg.obj = result;
        activity.mainHandler.sendMessage(msg);
    }
}
