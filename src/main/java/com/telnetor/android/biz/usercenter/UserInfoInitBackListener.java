/*
 * Back-button handler for UserInfoInitActivity that calls its onBackPressed, so the on-screen
 * button acts like the system back key.
 */
package com.telnetor.android.biz.usercenter;

import android.view.View;

class UserInfoInitBackListener implements View.OnClickListener {
    final UserInfoInitActivity activity;
    UserInfoInitBackListener(UserInfoInitActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
