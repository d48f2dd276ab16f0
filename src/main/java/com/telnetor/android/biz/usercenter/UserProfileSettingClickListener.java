package com.telnetor.android.biz.usercenter;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class UserProfileSettingClickListener implements View.OnClickListener {
    final UserProfileActivity activity;

    UserProfileSettingClickListener(UserProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String uri = String.format("%s?%s", "telnetor://setting", activity.profile == null ? "" : "userName=" + activity.profile.authorName);
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        activity.startActivity(intent);
    }
}
