/*
 * Dismisses the ApplyDialog it was built with when its view is clicked and does nothing else,
 * unlike UserProfileApplyDesignerListener, which also opens a screen.
 */
package com.telnetor.android.biz.usercenter;

import android.view.View;

class UserProfileMenuDismissListener implements View.OnClickListener{

    final UserProfileActivity.ApplyDialog popup;
    final UserProfileActivity activity;

    UserProfileMenuDismissListener(UserProfileActivity.ApplyDialog popup,UserProfileActivity activity){
        this.popup = popup;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        popup.dismiss();
    }
}
