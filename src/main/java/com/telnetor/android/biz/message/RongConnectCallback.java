/*
 * Receives the result of connecting the create-group screen to the RongIM service. A failure shows
 * a toast; a success logs the user id and tells the RongCloudEvent singleton that the connection
 * is up.
 */
package com.telnetor.android.biz.message;

import com.telnetor.android.util.Logger;
import com.telnetor.android.util.ViewUtils;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

class RongConnectCallback implements RongIMClient.ConnectCallback {

    final CreateGroupAcivity activity;

    RongConnectCallback(CreateGroupAcivity createGroupAcivity) {
        this.activity = createGroupAcivity;
    }

    @Override // io.rong.imlib.RongIMClient.ConnectCallback
    public void onError(RongIMClient.ConnectCallback.ErrorCode errorCode) {
        // The error code is not inspected, so every connection failure shows the same toast.
        ViewUtils.showToast(this.activity.mContext, "连接失败,将离线登陆");
    }

    @Override // io.rong.imlib.RongIMClient.ConnectCallback
    public void onSuccess(String str) {
        Logger.info("===RongIM.getInstance()===" + RongIM.getInstance());
        Logger.info("===userId====" + str);
        // Hands the connected state to the shared RongCloudEvent instance, which is global rather
        // than tied to this activity.
        RongCloudEvent.getInstance().onConnected();
    }
}
