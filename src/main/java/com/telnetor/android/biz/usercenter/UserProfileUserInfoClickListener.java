package com.telnetor.android.biz.usercenter;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class UserProfileUserInfoClickListener implements View.OnClickListener{
    final UserProfileActivity activity;

    UserProfileUserInfoClickListener(UserProfileActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Opens the user info screen by deep link, without awaiting any result.
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("telnetor://user_info")));
    }
}
