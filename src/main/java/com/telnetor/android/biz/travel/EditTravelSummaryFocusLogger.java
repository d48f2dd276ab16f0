/*
 * Sends "upload_summary" whenever the view gains focus and ignores focus loss, matching
 * EditTravelSummaryFocusListener step for step.
 */
package com.telnetor.android.biz.travel;

import android.view.View;

class EditTravelSummaryFocusLogger implements android.view.View.OnFocusChangeListener {

	private final EditTravelActivity activity;

	EditTravelSummaryFocusLogger(EditTravelActivity editTravelActivity) {
		this.activity = editTravelActivity;
	}

	@Override
	public void onFocusChange(View v, boolean hasFockey) {
		if (hasFockey) {
			activity.uMengOnEvent("upload_summary");
		}
	}

}
