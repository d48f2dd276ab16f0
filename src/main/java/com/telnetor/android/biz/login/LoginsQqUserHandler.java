/*
 * Turns the QQ profile from LoginsQqListener into a third-party login request.
 */
package com.telnetor.android.biz.login;

import android.os.Handler;
import android.os.Message;

import com.telnetor.android.biz.login.bean.QQUserBean;
import com.telnetor.android.util.Logger;

import org.json.JSONObject;

class LoginsQqUserHandler extends Handler {
    final LoginsActivity activity;

    LoginsQqUserHandler(LoginsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // Only what 0 is handled; msg.obj must be a JSONObject, or the cast fails.
        if (msg.what == 0) {
            JSONObject response = (JSONObject) msg.obj;
            Logger.info("=====response==" + response);
            QQUserBean qqUserBean = activity.gson.fromJson(response.toString(), QQUserBean.class);
            if (qqUserBean != null) {
                // The profile JSON has no openId of its own, so the one saved during authorization
                // is added before it is serialized again and posted as type "qq".
                qqUserBean.openId = activity.openId;
                String qqJson = activity.gson.toJson(qqUserBean);
                Logger.info("========qqJson===" + qqJson);
                activity.postThirdPartyLogin("qq", qqJson);
            }
        }
    }
}
