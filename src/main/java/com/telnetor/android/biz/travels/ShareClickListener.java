/*
 * Share button handler. It reports "report_share" and passes the current travel's shareModel to
 * the activity's share method.
 */
package com.telnetor.android.biz.travels;

import android.view.View;

class ShareClickListener implements View.OnClickListener {
    final TravelDetailActivity activity;

    ShareClickListener(TravelDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.uMengOnEvent("report_share");
        this.activity.share(this.activity.travel.shareModel);
    }
}
