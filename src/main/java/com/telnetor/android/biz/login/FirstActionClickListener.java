/*
 * Click handler that starts the login input screen's loginWeixin flow.
 */
package com.telnetor.android.biz.login;

import android.view.View;

class FirstActionClickListener implements View.OnClickListener {
    final LoginInputActivity activity;

    FirstActionClickListener(LoginInputActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.loginWeixin();
    }
}
