/*
 * Clear button for the nickname editor: empties nicknameInput and hides clearButton with GONE,
 * which also frees its layout space.
 */
package com.telnetor.android.biz.usercenter;

import android.view.View;

class UserInfoModifyClearListener implements View.OnClickListener {

    final UserInfoModifyActivity activity;
    UserInfoModifyClearListener(UserInfoModifyActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.nicknameInput.setText("");
        activity.clearButton.setVisibility(View.GONE);
    }
}
