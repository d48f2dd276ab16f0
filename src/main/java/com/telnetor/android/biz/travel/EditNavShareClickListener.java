/*
 * Share button on the old travel detail screen.
 */
package com.telnetor.android.biz.travel;

import android.view.View;

/**
 * Share button. It logs the event, then opens sharing with the travel's shareModel.
 */
class EditNavShareClickListener implements View.OnClickListener {
    final OldTravelDetailActivity activity;

    EditNavShareClickListener(OldTravelDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The analytics event is logged before sharing starts.
        this.activity.uMengOnEvent("report_share");
        this.activity.shareTravel(this.activity.travel.shareModel);
    }
}
