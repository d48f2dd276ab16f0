/*
 * Click handler that records an analytics event and passes the current travel's shareModel to
 * shareTravel; activity.travel must already be loaded.
 */
package com.telnetor.android.biz.travel;

import android.view.View;

class ShareClickListener implements View.OnClickListener {
    final OldTravelDetailActivity activity;

    ShareClickListener(OldTravelDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.uMengOnEvent("report_share");
        activity.shareTravel(activity.travel.shareModel);
    }
}
