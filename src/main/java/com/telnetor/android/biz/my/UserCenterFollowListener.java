/*
 * Applies a successful follow toggle on the first user center screen, using its followType as the
 * current state. A value of "1" means unfollow, so the fan count drops, hasFocus is cleared and
 * followType becomes "0"; any other value does the reverse. The button's text and selection follow
 * the new state, and the button is enabled again.
 */
package com.telnetor.android.biz.my;

import android.text.TextUtils;

import com.android.volley.Response;
import com.telnetor.android.util.Logger;

class UserCenterFollowListener implements Response.Listener<Object> {
    final UserCenterActivity activity;

    UserCenterFollowListener(UserCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Object result) {
        Logger.info("====result===" + result);
        if (TextUtils.equals("1", activity.followType)) {
            activity.userProfile.fansNum--;
            activity.followButton.setText("+ 关注");
            activity.userProfile.hasFocus = false;
            activity.followType = "0";
            activity.updateCounts();
            activity.followButton.setSelected(false);
        } else {
            activity.userProfile.fansNum++;
            activity.updateCounts();
            activity.userProfile.hasFocus = true;
            activity.followButton.setText("已关注");
            activity.followType = "1";
            activity.followButton.setSelected(true);
        }
        activity.followButton.setEnabled(true);
    }
}
