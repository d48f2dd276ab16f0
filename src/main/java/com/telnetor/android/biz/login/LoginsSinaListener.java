/*
 * Receives the Weibo user-info reply for LoginsActivity and forwards it as a "weibo" third-party
 * login.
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

class LoginsSinaListener implements RequestListener {
    final LoginsActivity activity;

    LoginsSinaListener(LoginsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(String response) {
        // An empty or null reply is ignored without feedback.
        if (!TextUtils.isEmpty(response)) {
            Logger.info("===response====" + response);
            // 解析 返回结果 成对象
            User user = User.parse(response);
            // A reply that User.parse cannot read is shown raw in a toast. A parsed user is
            // serialized back to JSON with the activity's Gson and posted.
            if (user != null) {
                activity.postThirdPartyLogin("weibo", activity.gson.toJson(user));
            } else {
                ViewUtils.showToast(activity.mContext, response);
            }
        }
    }

    @Override
    public void onWeiboException(WeiboException e) {
        // Errors are parsed into ErrorInfo from the exception message and shown as a long toast.
        ErrorInfo info = ErrorInfo.parse(e.getMessage());
        Toast.makeText(activity.mContext, info.toString(), Toast.LENGTH_LONG).show();
    }
}
