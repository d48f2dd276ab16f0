/*
 * Back button in the settings navigation bar; a click calls onBackPressed, so it acts like the
 * system back key.
 */
package com.telnetor.android.biz.setting;

import android.view.View;

class SettingBackClickListener implements View.OnClickListener {
    final SettingActivity activity;

    SettingBackClickListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onBackPressed();
    }
}
