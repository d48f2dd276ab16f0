/*
 * Receiver bound to a UserInfoActivity that reacts only to the updateUserProfile action, by
 * calling onUserInfo with null.
 */
package com.telnetor.android.biz.usercenter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * A profile saved elsewhere (kids, city) redraws this screen from the stored user.
 */
class UserInfoBroadcastReceiver extends BroadcastReceiver {
    final UserInfoActivity activity;

    UserInfoBroadcastReceiver(UserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Other actions are ignored; comparing from the constant side keeps a null action from
        // throwing.
        if ("com.telnetor.android.updateUserProfile".equals(intent.getAction())) {
            activity.onUserInfo(null);
        }
    }
}
