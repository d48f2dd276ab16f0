/*
 * Takes the parsed UserProfile, stores it on the activity, sends message 0 to the activity's
 * handler and then sets activity.request to null. The cast in onResponse assumes the request
 * delivers a UserProfile.
 */
package com.telnetor.android.biz.usercenter;

import com.android.volley.Response;
import com.telnetor.android.biz.model.UserProfile;
import com.telnetor.android.util.Logger;

class UserProfileResponseListener implements Response.Listener{
    final UserProfileActivity activity;

    UserProfileResponseListener(UserProfileActivity activity){
        this.activity = activity;
    }


    public void handleProfile(UserProfile profile){
        Logger.info("===response====" + profile);
        // The profile is stored before the message is sent, so the handler sees the new profile
        // when it runs.
        activity.profile = profile;
        activity.handler.sendEmptyMessage(0);
        activity.request = null;
    }

    @Override
    public void onResponse(Object response) {
        handleProfile((UserProfile)response);
    }
}
