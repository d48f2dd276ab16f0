/*
 * Applies a successful follow toggle on the second user center screen. A text of "1" lowers the
 * shown fan count and selects the button, and any other text raises the count and deselects it.
 * Both paths then call updateInfoToIm with an empty string and enable the button again.
 */
package com.telnetor.android.biz.my;

import android.text.TextUtils;

import com.android.volley.Response;
import com.telnetor.android.util.Logger;

class FollowToggleListener implements Response.Listener<Object> {
    final String text;
    final UserCenterActivity2 activity;

    FollowToggleListener(UserCenterActivity2 activity, String text) {
        this.activity = activity;
        this.text = text;
    }

    @Override
    public void onResponse(Object result) {
        Logger.info("====result===" + result);
        if (TextUtils.equals("1", text)) {
            activity.userInfo.fansNum--;
            activity.showUserStats(activity.userInfo,activity.headerView);
            activity.followButton.setSelected(true);

        } else {
            activity.userInfo.fansNum++;
            activity.showUserStats(activity.userInfo,activity.headerView);
            activity.followButton.setSelected(false);
        }
        activity.updateInfoToIm("");
        activity.followButton.setEnabled(true);
    }
}
