/*
 * Click handler that records an analytics event and opens the author's profile screen through an
 * in-app URI built from the travel's author name.
 */
package com.telnetor.android.biz.travel;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class ReportUserClickListener implements View.OnClickListener {
    final OldTravelDetailActivity activity;

    ReportUserClickListener(OldTravelDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.uMengOnEvent("report_user");
        // Needs activity.travel to be loaded, since authorName is read from it directly; e.g.
        // authorName abc gives the query authorName=abc.
        String uri = String.format("telnetor://authorInfo?authorName=%s", activity.travel.authorName);
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(uri)));
    }
}
