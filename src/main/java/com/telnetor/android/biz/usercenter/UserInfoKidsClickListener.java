package com.telnetor.android.biz.usercenter;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class UserInfoKidsClickListener implements View.OnClickListener{
    final UserInfoActivity activity;

    UserInfoKidsClickListener(UserInfoActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Opened by deep link under request code 20; unlike the other rows, no event is recorded.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("telnetor://my_kids"));
        activity.startActivityForResult(intent, 20);
    }
}
