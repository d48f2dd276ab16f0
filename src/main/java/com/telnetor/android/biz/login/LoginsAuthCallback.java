/*
 * Receives the QQ SDK authorization result for LoginsActivity. It shows the loading view, saves
 * the openId and token, then requests the QQ user profile.
 */
package com.telnetor.android.biz.login;

import android.os.SystemClock;
import android.util.Log;

import org.json.JSONObject;

class LoginsAuthCallback extends LoginsActivity.BaseUiListener {
    final LoginsActivity activity;

    LoginsAuthCallback(LoginsActivity activity) {
        // Qualified super call needed because BaseUiListener is an inner class of LoginsActivity
        // and needs an enclosing instance.
        activity.super();
        this.activity = activity;
    }

    @Override
    protected void saveOpenIdToken(JSONObject response) {
        Log.d("SDKQQAgentPref", "AuthorSwitch_SDK:" + SystemClock.elapsedRealtime());
        // The isShowing check keeps the loading view from being shown twice.
        if (activity.loadingView() != null && !activity.loadingView().isShowing()) {
            activity.loadingView().show(activity.viewPager);
        }
        activity.saveOpenIdToken(response);
        activity.updateQqUserInfo();
    }
}
