package com.telnetor.android.biz.usercenter;

import android.os.Handler;
import android.os.Message;

/**
 * this handler is used to bind the user info after a short delay
 *
 */
class UserInfoDelayHandler extends Handler {
    private final UserInfoResponseListener listener;

    UserInfoDelayHandler(final UserInfoResponseListener userInfoResponseListener) {
        super();
        this.listener = userInfoResponseListener;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Any message triggers binding. The handler is tied to the creating thread's looper, so
        // bindUserInfo runs on that thread.
        listener.activity.bindUserInfo();
    }
}
