/*
 * Click handler that starts the login input screen's loginQq flow.
 */
package com.telnetor.android.biz.login;

import android.view.View;

class SecondActionClickListener implements View.OnClickListener {
    final LoginInputActivity activity;

    SecondActionClickListener(LoginInputActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.loginQq();
    }
}
