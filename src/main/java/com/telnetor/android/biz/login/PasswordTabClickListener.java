/*
 * Click handler that logs the "login_password" analytics event, then opens the forget-password
 * screen.
 */
package com.telnetor.android.biz.login;

import android.view.View;

class PasswordTabClickListener implements View.OnClickListener {
    final LoginInputActivity activity;

    PasswordTabClickListener(LoginInputActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.uMengOnEvent("login_password");
        activity.openForgetPassword();
    }
}
