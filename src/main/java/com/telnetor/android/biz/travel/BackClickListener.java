/*
 * Click handler that sends a back button tap to the activity's own onBackPressed, so it behaves
 * like the system back key.
 */
package com.telnetor.android.biz.travel;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final EditTravelActivity activity;

    BackClickListener(EditTravelActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
