/*
 * Turns a click on the view it is attached to into a back press on the given
 * ChangePasswordActivity.
 */
package com.telnetor.android.biz.usercenter;

import android.view.View;

class ChangePasswordBackListener implements View.OnClickListener {
    final ChangePasswordActivity activity;

    ChangePasswordBackListener(ChangePasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
