/*
 * Click handler that gates the like action on login: with a stored token it toggles the like on
 * the current travel, otherwise it shows a login prompt toast.
 */
package com.telnetor.android.biz.travel;

import android.view.View;

import com.telnetor.android.prefs.TokenStore;

class LoginCheckClickListener implements View.OnClickListener {
    final OldTravelDetailActivity activity;

    LoginCheckClickListener(OldTravelDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        TokenStore tokenStore = (TokenStore) activity.getService("account");
        if (tokenStore.hasToken()) {
            activity.toggleLikeTravel(activity.travel);
        } else {
            activity.showToast("请先登录");
        }
    }
}
