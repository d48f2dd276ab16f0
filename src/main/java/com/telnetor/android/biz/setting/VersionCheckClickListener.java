/*
 * Version-check row handler: a click runs SettingActivity.checkUpdate, which calls the Umeng
 * update agent's forceUpdate.
 */
package com.telnetor.android.biz.setting;

import android.view.View;

class VersionCheckClickListener implements View.OnClickListener {
    final SettingActivity activity;

    VersionCheckClickListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.checkUpdate();
    }
}
