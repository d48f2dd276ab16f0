/*
 * Wires a back button in OldTravelDetailActivity to onBackPressed, so any override of that method
 * in the activity also governs this button.
 */
package com.telnetor.android.biz.travel;

import android.view.View;

/**
 * Back button that behaves exactly like the system back key.
 */
class OldTravelBackClickListener implements View.OnClickListener {
    final OldTravelDetailActivity activity;

    OldTravelBackClickListener(OldTravelDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.onBackPressed();
    }
}
