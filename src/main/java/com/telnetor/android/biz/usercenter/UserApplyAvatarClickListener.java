/*
 * Click listener that asks its UserApplyActivity to show the gender dialog on every click,
 * whatever view was clicked.
 */
package com.telnetor.android.biz.usercenter;

import android.view.View;

class UserApplyAvatarClickListener implements View.OnClickListener {
    private final UserApplyActivity activity;

    UserApplyAvatarClickListener(final UserApplyActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View arg0) {
        activity.showGenderDialog();
    }
}
