/*
 * Sends a click on the profile's back button to UserProfileActivity.onBackPressed, matching the
 * system back key.
 */
package com.telnetor.android.biz.usercenter;

import android.view.View;

class UserProfileBackListener implements View.OnClickListener {
    final UserProfileActivity activity;

    UserProfileBackListener(UserProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
