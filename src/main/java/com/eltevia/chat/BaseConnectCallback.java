/*
 * Logs the success or error of a RongIMClient connection attempt under the tag "ddd" and takes no
 * other action. The stored activity is not used inside this class.
 */
package com.eltevia.chat;

import android.util.Log;

import io.rong.imlib.RongIMClient;

class BaseConnectCallback implements RongIMClient.ConnectCallback {
final BaseActivity activity;
    BaseConnectCallback(BaseActivity activity) {
        this.activity = activity;
    }

    public void onError(ErrorCode errorCode) {
    Log.e("ddd","----------- BAse errorCode:");
    }

    @Override
    public void onSuccess(String s) {

        Log.e("ddd","----------- BAse onSuccess:");
    }
}
