/*
 * Like-button handler for one place row, which requires the user to be signed in.
 */
package com.telnetor.android.biz.travel;

import android.view.View;

import com.telnetor.android.prefs.TokenStore;
import com.telnetor.android.biz.travels.bean.PlaceBean;

class LoginCheckedClickListener implements View.OnClickListener {
    final OldTravelDetailActivity activity;
    /**
     * The place and its row view are captured when the listener is built, so a tap toggles that
     * exact place.
     */
    final PlaceBean place;
    final View view;

    LoginCheckedClickListener(OldTravelDetailActivity activity, PlaceBean place, View view) {
        this.activity = activity;
        this.place = place;
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        // The account service is looked up by name and cast to TokenStore. Without a token the
        // user gets a please-log-in toast, and toggleLikePlace is not called.
        if (!((TokenStore) this.activity.getService("account")).hasToken()) {
            this.activity.showToast("请先登录");
        } else {
            this.activity.toggleLikePlace(this.place, this.view);
        }
    }
}
