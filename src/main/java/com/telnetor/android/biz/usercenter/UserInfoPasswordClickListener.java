package com.telnetor.android.biz.usercenter;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class UserInfoPasswordClickListener implements View.OnClickListener{
    final UserInfoActivity activity;

    UserInfoPasswordClickListener(UserInfoActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.uMengOnEvent("myinfo_password");
        // Password change goes through the register deep link with type=1; its result returns
        // under request code 5.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("telnetor://register?type=1"));
        activity.startActivityForResult(intent, 5);
    }
}
