/*
 * Click handler that sends a tap on its view through the activity's onBackPressed, the same path
 * the system back key takes.
 */
package com.telnetor.android.biz.travel;

import android.view.View;

class TravelMapBackListener implements View.OnClickListener {

    final TravelMapActivity activity;

    TravelMapBackListener(TravelMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
