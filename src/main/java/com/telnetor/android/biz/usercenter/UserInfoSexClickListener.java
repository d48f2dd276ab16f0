/*
 * Passes "myinfo_sex" to uMengOnEvent, then asks UserInfoActivity to show its gender dialog.
 */
package com.telnetor.android.biz.usercenter;

import android.view.View;

class UserInfoSexClickListener implements View.OnClickListener{
    final UserInfoActivity activity;

    UserInfoSexClickListener(UserInfoActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.uMengOnEvent("myinfo_sex");
        activity.showGenderDialog();
    }
}
