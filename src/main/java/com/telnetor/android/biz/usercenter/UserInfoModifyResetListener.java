/*
 * Does the same as UserInfoModifyClearListener: empties nicknameInput and hides clearButton with
 * GONE.
 */
package com.telnetor.android.biz.usercenter;

import android.view.View;

class UserInfoModifyResetListener implements View.OnClickListener {
    final UserInfoModifyActivity activity;

    UserInfoModifyResetListener(UserInfoModifyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.nicknameInput.setText("");
        activity.clearButton.setVisibility(View.GONE);
    }
}
