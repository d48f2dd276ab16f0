package com.telnetor.android.biz.setting;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class HomeOldClickListener implements View.OnClickListener {
    final SettingActivity activity;

    HomeOldClickListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri
                .parse("telnetor://home_old"));
        activity.startActivity(intent);
    }
}
