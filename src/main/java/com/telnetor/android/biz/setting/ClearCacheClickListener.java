/*
 * Click handler for the clear-cache row: it passes the setting_cache event key to uMengOnEvent,
 * then has SettingActivity clear its caches and refresh the size label.
 */
package com.telnetor.android.biz.setting;

import android.view.View;

class ClearCacheClickListener implements View.OnClickListener {
    final SettingActivity activity;

    ClearCacheClickListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.uMengOnEvent("setting_cache");
        activity.clearCache();
    }
}
