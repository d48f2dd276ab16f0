/*
 * Forwards a click on the navigation bar's back button to the city screen's own back handling.
 */
package com.telnetor.android.biz.city;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final CitySelectActivity activity;

    BackClickListener(CitySelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
