/*
 * Runnable that resets OldUserCenterActivity's loadMore flag and reloads the page: with an
 * authorName it loads the user info and the travels, and with no name it loads the user status by
 * authorId instead.
 */
package com.telnetor.android.biz.my;

import android.text.TextUtils;

class RefreshUserRunnable implements Runnable {
    final OldUserCenterActivity activity;

    RefreshUserRunnable(OldUserCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.loadMore = false;
        if (!TextUtils.isEmpty(this.activity.authorName)) {
            this.activity.loadUserInfo(this.activity.authorName);
            this.activity.loadTravels();
        } else {
            this.activity.loadUserStatus(this.activity.authorId);

        }

    }
}
