/*
 * Success callback for OldUserCenterActivity's follow toggle: it adjusts the cached fan count,
 * redraws the stats, asks the activity to load the user info again, and re-enables the follow
 * button that the click listener disables on a type "0" request.
 */
package com.telnetor.android.biz.my;

import android.text.TextUtils;

import com.android.volley.Response;
import com.telnetor.android.util.Logger;

class FollowResponseListener implements Response.Listener<Object> {
    final OldUserCenterActivity activity;
    final String actionType;

    FollowResponseListener(OldUserCenterActivity activity, String actionType) {
        this.activity = activity;
        this.actionType = actionType;
    }

    @Override
    public void onResponse(Object object) {
        Logger.info("====result===" + object);
        // Type "1" lowers fansNum by one and selects the button; any other type raises it by one
        // and deselects it.
        if (TextUtils.equals("1", this.actionType)) {
            // Remove
            --activity.profile.fansNum;
            activity.showUserStats();

            activity.followButton.setSelected(true);
        } else {
            ++activity.profile.fansNum;
            activity.showUserStats();
            activity.followButton.setSelected(false);
        }
        activity.loadUserInfo(activity.authorName);
        activity.followButton.setEnabled(true);
    }
}
