/*
 * Sends a click on the modify screen's back button to UserInfoModifyActivity.onBackPressed,
 * matching the system back key.
 */
package com.telnetor.android.biz.usercenter;

import android.view.View;

class UserInfoModifyBackListener implements View.OnClickListener {

    final UserInfoModifyActivity activity;

    UserInfoModifyBackListener(UserInfoModifyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
