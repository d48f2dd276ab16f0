/*
 * Passes the QQ SDK's completion result to LoginInputActivity as the obj of a Message posted to
 * activity.handler; errors and cancels are dropped.
 */
package com.telnetor.android.biz.login;

import android.os.Message;

import com.telnetor.android.util.Logger;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

/**
 * Forwards a QQ result to the activity's handler, so the response is handled on that handler's
 * thread.
 */
class QqUserInfoListener implements IUiListener {
    final LoginInputActivity activity;

    QqUserInfoListener(LoginInputActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(Object response) {
        Logger.info("======response===" + response);
        Message msg = new Message();
        msg.obj = response;
        // The handler acts only on what == 0.
        msg.what = 0;
        // sendMessage only queues the message, so onComplete returns at once and the response is
        // processed later.
        activity.handler.sendMessage(msg);
    }

    /**
     * An error or cancel posts nothing, so the activity's handler is never told about it.
     */
    @Override
    public void onError(UiError e) {

    }

    @Override
    public void onCancel() {

    }
}
