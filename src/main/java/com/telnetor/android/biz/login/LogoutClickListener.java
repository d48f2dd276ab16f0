/*
 * Click handler that logs the user out of the Tencent session through the TencentManager
 * singleton.
 */
package com.telnetor.android.biz.login;

import android.view.View;

import com.telnetor.android.tencent.TencentManager;

class LogoutClickListener implements View.OnClickListener {
    final LoginInputActivity activity;

    LogoutClickListener(LoginInputActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        TencentManager.getInstance(activity).logout(activity);
    }
}
