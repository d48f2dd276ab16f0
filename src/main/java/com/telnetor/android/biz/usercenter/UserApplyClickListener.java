/*
 * Click listener that passes every click to the activity's openBindPhone, whatever view was
 * clicked.
 */
package com.telnetor.android.biz.usercenter;

import android.view.View;

class UserApplyClickListener implements View.OnClickListener {
    private final UserApplyActivity activity;

    UserApplyClickListener(final UserApplyActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.openBindPhone();
    }
}
