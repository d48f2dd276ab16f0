/*
 * Sends a click on the collections screen's back button to UserCollectionsActivity.onBackPressed,
 * so it acts like the system back key.
 */
package com.telnetor.android.biz.usercenter;

import android.view.View;

class UserCollectionsBackListener implements View.OnClickListener {

    final UserCollectionsActivity activity;

    UserCollectionsBackListener(UserCollectionsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
