/*
 * Receives the QQ user-info result on an SDK callback and hands it to the activity's handler. The
 * handler parses the result and posts the third-party login.
 */
package com.telnetor.android.biz.login;

import android.os.Message;

import com.telnetor.android.util.Logger;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

class LoginsQqListener implements IUiListener {
    final LoginsActivity activity;

    LoginsQqListener(LoginsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(Object response) {
        Logger.info("======response===" + response);
        // what 0 is the only value LoginsQqUserHandler acts on. msg.obj carries the raw response,
        // which that handler casts to JSONObject.
        Message msg = new Message();
        msg.obj = response;
        msg.what = 0;
        activity.handler.sendMessage(msg);
    }

    @Override
    public void onError(UiError e) {

    }

    @Override
    public void onCancel() {

    }
}
