package com.telnetor.android.biz.travel;

import android.view.View;

/**
 * Back button that behaves exactly like the system back key.
 */
class BackClickListener2 implements View.OnClickListener {
    final OldTravelDetailActivity activity;

    BackClickListener2(OldTravelDetailActivity activity2) {
        this.activity = activity2;
    }

    @Override
    public void onClick(View v) {
        this.activity.onBackPressed();
    }
}
