/*
 * Sends a click on the user info back button to UserInfoActivity.onBackPressed, matching the
 * system back key.
 */
package com.telnetor.android.biz.usercenter;

import android.view.View;

class UserInfoBackListener implements View.OnClickListener {
    final UserInfoActivity activity;

    UserInfoBackListener(UserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
