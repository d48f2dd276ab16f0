/*
 * Handler that calls refreshProfile for any message. UserProfileResponseListener sends message 0
 * here after storing a new profile.
 */
package com.telnetor.android.biz.usercenter;

import android.os.Handler;
import android.os.Message;

class UserProfileHandler extends Handler{
    final UserProfileActivity activity;

    UserProfileHandler(UserProfileActivity activity){
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        activity.refreshProfile();
    }
}
