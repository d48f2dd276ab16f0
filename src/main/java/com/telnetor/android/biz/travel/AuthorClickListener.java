/*
 * Opens the author-info screen for one travel entry when a view is tapped, after logging an
 * analytics event through the activity.
 */
package com.telnetor.android.biz.travel;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.telnetor.android.biz.model.Travel;

class AuthorClickListener implements View.OnClickListener {
    final OldTravelDetailActivity activity;
    final Travel travel;

    AuthorClickListener(OldTravelDetailActivity activity, Travel travel) {
        this.activity = activity;
        this.travel = travel;
    }

    @Override
    public void onClick(View v) {
        this.activity.uMengOnEvent("report_user");
        // The author name is put into the authorInfo link by String.format as the authorName query
        // value, so the screen that handles that link reads the name from the URI.
        this.activity.startActivity(new Intent("android.intent.action.VIEW",
                Uri.parse(String.format("telnetor://authorInfo?authorName=%s", this.travel.authorName))));
    }
}
