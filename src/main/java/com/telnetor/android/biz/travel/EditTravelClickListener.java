/*
 * Opens the travel editor on the current travel when the edit view is tapped.
 */
package com.telnetor.android.biz.travel;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.telnetor.android.util.Logger;

class EditTravelClickListener implements View.OnClickListener {
    final OldTravelDetailActivity activity;

    EditTravelClickListener(OldTravelDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.uMengOnEvent("report_edit");
        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("telnetor://addtravel"));
        // The whole travel object and its id go in separate extras, along with source set to edit.
        intent.putExtra("travel", this.activity.travel);
        Logger.info("travelId===" + this.activity.travel.id);
        intent.putExtra("travelId", this.activity.travel.id);
        intent.putExtra("source", "edit");
        // Started for a result, so the editor's outcome returns to the activity's onActivityResult
        // under request code 17.
        this.activity.startActivityForResult(intent, 17);
    }
}
