/*
 * Callback for the RongIM connection attempt. A failure is only logged with its error code.
 * Success logs the user id and asks RongCloudEvent to sync user info.
 */
package com.telnetor.android.app;

import com.telnetor.android.biz.message.RongCloudEvent;
import com.telnetor.android.util.Logger;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

class RongConnectCallback implements RongIMClient.ConnectCallback {
    final CBKApplication application;

    RongConnectCallback(CBKApplication application) {
        this.application = application;
    }

    /**
     * 连接服务器失败
     *
     * @param errorCode 错误码
     */
    @Override
    public void onError(ErrorCode errorCode) {
        Logger.info("=====连接失败,将离线登陆============" + errorCode);
    }

    /**
     * 连接服务器成功
     *
     * @param userId 当前 token 对应的用户 id
     */
    @Override
    public void onSuccess(String userId) {
        Logger.info("===userId====" + userId);
        // User info is synced here only after the connection has succeeded.
        RongCloudEvent.getInstance().syncUserInfo();
        Logger.info("===RongIM.getInstance()===" + RongIM.getInstance());

    }
}
