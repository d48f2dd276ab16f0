package com.telnetor.android.biz.setting;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class SettingFeedbackClickListener implements View.OnClickListener {
    final SettingActivity activity;

    SettingFeedbackClickListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.uMengOnEvent("setting_feedback");
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri
                .parse("telnetor://feedback"));
        activity.startActivity(intent);
    }
}
