/*
 * Passes "myinfo_name" to uMengOnEvent and opens UserInfoModifyActivity with type "nickname", so
 * its save button runs checkNickname. The activity is started for result with request code 2.
 */
package com.telnetor.android.biz.usercenter;

import android.content.Intent;
import android.view.View;

//昵称
class UserInfoNameClickListener implements View.OnClickListener {
    final UserInfoActivity activity;

    UserInfoNameClickListener(UserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.uMengOnEvent("myinfo_name");
        Intent intent = new Intent();
        intent.setClass(activity, UserInfoModifyActivity.class);
        intent.putExtra("type", "nickname");
        activity.startActivityForResult(intent, 2);
    }
}
