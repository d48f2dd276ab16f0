/*
 * Handles a successful password-change response: it saves the returned token in the service
 * registered as "account", confirms with a toast, broadcasts the login action and closes the
 * activity.
 */
package com.telnetor.android.biz.usercenter;

import android.content.Intent;

import com.android.volley.Response;
import com.telnetor.android.biz.my.bean.UserInfoBean;
import com.telnetor.android.prefs.TokenStore;

/**
 * This listener is used to show result status after change password.
 *
 */
class ChangePasswordResultListener implements Response.Listener<UserInfoBean> {
    private final ChangePasswordActivity activity;

    /**
     * Create listener for change password.
     *
     */
    ChangePasswordResultListener(final ChangePasswordActivity changePasswordActivity) {
        super();
        this.activity = changePasswordActivity;
    }

    @Override
    public void onResponse(UserInfoBean userInfo) {
        TokenStore tokenStore = (TokenStore) activity.getService("account");
        tokenStore.setToken(userInfo.token);
        activity.showToast("修改密码成功");
        // This login action is one of the two that UserApplyBroadcastReceiver answers by
        // resubmitting its apply form.
        activity.sendBroadcast(new Intent("com.telnetor.android.login"));
        activity.finish();
    }
}
