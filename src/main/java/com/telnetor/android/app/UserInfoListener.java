/*
 * On a user-info reply, it stores the new token in the "account" TokenStore and hands the user to
 * the chat manager. It then broadcasts the login action, which AppBroadcastReceiver answers by
 * fetching a RongIM token. A null reply is ignored.
 */
package com.telnetor.android.app;

import android.content.Intent;

import com.android.volley.Response;
import com.telnetor.android.biz.my.bean.UserInfoBean;
import com.telnetor.android.prefs.TokenStore;

class UserInfoListener implements Response.Listener<UserInfoBean> {
    final CBKWebViewActivity activity;

    UserInfoListener(CBKWebViewActivity activity) {
        this.activity = activity;
    }

    public void handleUserInfo(UserInfoBean response) {
        if (response != null) {
            TokenStore tokenStore = (TokenStore) activity.getService("account");
            tokenStore.setToken(response.token);
            CBKApplication.getInstance().getChatManager().setUserInfo(response);
            activity.sendBroadcast(new Intent("com.telnetor.android.login"));
        }
    }

    @Override
    public void onResponse(UserInfoBean response) {
        handleUserInfo(response);

    }
}
