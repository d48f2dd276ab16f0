/*
 * Creates the profile's ApplyDialog on the first click and stores it on the activity, so later
 * clicks reuse the same dialog. It then calls show with the clicked view.
 */
package com.telnetor.android.biz.usercenter;

import android.view.View;

class UserProfileMenuClickListener implements View.OnClickListener{
    final UserProfileActivity activity;

    UserProfileMenuClickListener(UserProfileActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.applyDialog == null) {
            activity.applyDialog = activity.new ApplyDialog();
        }
        activity.applyDialog.show(v);
    }
}
