/*
 * Sends the "upload_summary" event each time the view gains focus, while losing focus sends
 * nothing. It behaves the same as EditTravelSummaryFocusLogger.
 */
package com.telnetor.android.biz.travel;

import android.view.View;

class EditTravelSummaryFocusListener implements android.view.View.OnFocusChangeListener {

    private final EditTravelActivity activity;

    EditTravelSummaryFocusListener(EditTravelActivity editTravelActivity) {
        this.activity = editTravelActivity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFockey) {
        if (hasFockey) {
            activity.uMengOnEvent("upload_summary");
        }
    }
}
