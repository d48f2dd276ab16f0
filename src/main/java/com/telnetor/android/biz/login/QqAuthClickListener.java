/*
 * Click handler that starts Weibo SSO authorization, passing a new WeiboLoginListener bound to the
 * same activity.
 */
package com.telnetor.android.biz.login;

import android.view.View;

class QqAuthClickListener implements View.OnClickListener {
    final LoginInputActivity activity;

    QqAuthClickListener(LoginInputActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.ssoHandler.authorize(activity.new WeiboLoginListener());
    }
}
