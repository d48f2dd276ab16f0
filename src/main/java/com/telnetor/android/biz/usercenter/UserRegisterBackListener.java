package com.telnetor.android.biz.usercenter;

import android.view.View;

/**
 * This listener is used to go back to last view.
 *
 */
class UserRegisterBackListener implements View.OnClickListener {

    private final UserRegisterActivity activity;

    /**
     * Create back listener for user register.
     *
     */
    UserRegisterBackListener(final UserRegisterActivity registerActivity) {
        this.activity = registerActivity;
    }

    @Override
    public void onClick(View view) {
        // Routes through onBackPressed so the button behaves the same as the system back key.
        this.activity.onBackPressed();
    }
}
