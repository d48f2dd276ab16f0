/*
 * Refreshes the profile menu header when the login, logout or profile-update broadcast arrives.
 * Other actions are ignored, and the filter set in ProfileMenuFragment.onAttach admits only these
 * three.
 */
package com.telnetor.android.biz.usercenter.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class ProfileReceiver extends BroadcastReceiver {
    final ProfileMenuFragment fragment;

    ProfileReceiver(ProfileMenuFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        final String action = intent.getAction();
        if ("com.telnetor.android.login".equals(action) || "com.telnetor.android.logout".equals(action)
                || "com.telnetor.android.updateUserProfile".equals(action)) {

            fragment.refreshUserInfo();
        }
    }
}
