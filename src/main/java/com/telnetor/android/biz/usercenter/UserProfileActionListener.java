/*
 * Sends a click on the profile's action view to UserProfileActivity.handleActionClick, whichever
 * view was clicked.
 */
package com.telnetor.android.biz.usercenter;

import android.view.View;

class UserProfileActionListener implements View.OnClickListener{
    final UserProfileActivity activity;

    UserProfileActionListener(UserProfileActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.handleActionClick();
    }
}
