/*
 * Fetches the Weibo user profile for the login input screen and shows the screen name in a toast.
 * Unlike LoginsSinaListener, it does not start a login.
 */
package com.telnetor.android.biz.login;

import android.text.TextUtils;
import android.widget.Toast;

import com.telnetor.android.biz.login.sina.ErrorInfo;
import com.telnetor.android.biz.login.sina.User;
import com.telnetor.android.util.Logger;
import com.telnetor.android.util.ViewUtils;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;

class SinaUserListener implements RequestListener {
    final LoginInputActivity activity;

    SinaUserListener(LoginInputActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(String response) {
        // An empty or null reply produces no feedback.
        if (!TextUtils.isEmpty(response)) {
            Logger.info("===response====" + response);
            // 解析 返回结果 成对象
            User user = User.parse(response);
            // A parsed user shows its screen_name. An unparsable reply is shown raw.
            if (user != null) {
                ViewUtils.showToast(activity, "获取User信息成功，用户昵称：" + user.screen_name);
            } else {
                ViewUtils.showToast(activity, response);
            }
        }
    }

    @Override
    public void onWeiboException(WeiboException e) {
        // Errors are parsed into ErrorInfo from the exception message and shown as a long toast.
        ErrorInfo info = ErrorInfo.parse(e.getMessage());
        Toast.makeText(activity, info.toString(), Toast.LENGTH_LONG).show();
    }
}
