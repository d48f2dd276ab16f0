/*
 * Click handler that logs the "login_password" analytics event, then opens the register screen.
 */
package com.telnetor.android.biz.login;

import android.view.View;

class PasswordModeClickListener implements View.OnClickListener {
    final LoginInputActivity activity;

    PasswordModeClickListener(LoginInputActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.uMengOnEvent("login_password");
        activity.openRegister();
    }
}
