/*
 * Back button on the location screen. A click is handled as if the system back key had been
 * pressed.
 */
package com.telnetor.android.biz.message;

import android.view.View;

class LocationBackClickListener implements View.OnClickListener {

    final LocationActivity activity;

    LocationBackClickListener(LocationActivity locationActivity) {
        this.activity = locationActivity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        // Sends the click through onBackPressed so that any back handling the activity has runs
        // here too.
        this.activity.onBackPressed();
    }
}
