package com.telnetor.android.biz.usercenter;

import android.view.View;

/**
 * This listener is used to go back to last view.
 *
 */
class UserApplyBackListener implements View.OnClickListener {

    private final UserApplyActivity activity;

    /**
     * Create back listener for user apply.
     *
     */
    UserApplyBackListener(final UserApplyActivity userApplyActivity) {
        this.activity = userApplyActivity;
    }

    @Override
    public void onClick(View view) {
        // Uses onBackPressed so the button follows the same path as the system back key.
        this.activity.onBackPressed();
    }
}
