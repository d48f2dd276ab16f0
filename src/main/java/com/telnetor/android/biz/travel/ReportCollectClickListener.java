/*
 * Click handler that records an analytics event and then starts the favourite toggle through
 * favorTravel on the detail activity.
 */
package com.telnetor.android.biz.travel;

import android.view.View;

class ReportCollectClickListener implements View.OnClickListener {
    final OldTravelDetailActivity activity;

    ReportCollectClickListener(OldTravelDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.uMengOnEvent("report_collect");
        activity.favorTravel();
    }
}
