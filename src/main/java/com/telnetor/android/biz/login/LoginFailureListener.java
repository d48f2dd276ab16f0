/*
 * Counts failed password logins and chooses which dialog to show.
 */
package com.telnetor.android.biz.login;

import com.android.volley.VolleyError;
import com.telnetor.android.net.GsonRequest;

class LoginFailureListener implements GsonRequest.ErrorCallback {
    final LoginInputActivity activity;

    LoginFailureListener(LoginInputActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(VolleyError error) {
        // loginState is static, so the count is shared by every instance and carries across
        // attempts. Once the incremented count exceeds 3, the dialog offers password recovery
        // instead of a plain retry.
        LoginInputActivity.loginState++;
        if (LoginInputActivity.loginState > 3) {
            activity.showDialog("提示", "账号或密码错误, 是否找回密码", "找回密码", new FindPasswordDialogListener(this),
                    "取消", new CancelDialogListener(this));
        } else {
            activity.showDialog("登录失败", "账号或密码错误, 请重新输入", "确定", new RetryDialogListener(this));
        }
    }
}
