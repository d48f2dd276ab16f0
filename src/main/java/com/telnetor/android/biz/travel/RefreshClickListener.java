/*
 * Click handler that opens the travel map for the activity's current travel through openTravelMap.
 */
package com.telnetor.android.biz.travel;

import android.view.View;

class RefreshClickListener implements View.OnClickListener {
    final OldTravelDetailActivity activity;

    RefreshClickListener(OldTravelDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.openTravelMap(activity.travel);
    }
}
