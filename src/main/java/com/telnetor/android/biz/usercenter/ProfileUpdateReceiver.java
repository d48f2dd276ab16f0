/*
 * Broadcast receiver tied to a UserProfileActivity; any intent it receives, whatever its action,
 * triggers a new profile request for the activity's authorName, so which broadcasts arrive depends
 * on where it is registered.
 */
package com.telnetor.android.biz.usercenter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Reloads the shown profile when the user's profile changed elsewhere (updateUserProfile).
 */
class ProfileUpdateReceiver extends BroadcastReceiver {
    final UserProfileActivity activity;

    ProfileUpdateReceiver(UserProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        UserProfileActivity.requestProfile(activity, activity.authorName);
    }
}
