/*
 * Logout button handler: it posts the push id to the logout path, reports the event, clears the
 * Rong IM group state and its stored token, then has SettingActivity.logout clear local login
 * state and close the screen.
 */
package com.telnetor.android.biz.setting;

import android.view.View;

import com.telnetor.android.util.GroupPrefs;
import com.telnetor.android.util.PreferenceStore;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

class LogoutClickListener implements View.OnClickListener {
    final SettingActivity activity;

    LogoutClickListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.unregisterPush();
        activity.uMengOnEvent("setting_loginout");

        // The chat cleanup runs only when a RongIM instance exists; the stored token is removed in
        // either case.
        if (RongIM.getInstance() != null) {
            GroupPrefs.getInstance(activity).clear2();
            RongIM.getInstance().clearConversations(RongIMClient.ConversationType.GROUP);
            RongIM.getInstance().disconnect(false);
        }
        PreferenceStore.getInstance(activity).remove2("rong_im_token");

        activity.logout();
    }
}
