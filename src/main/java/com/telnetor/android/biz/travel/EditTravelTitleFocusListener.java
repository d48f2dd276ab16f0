/*
 * Sends the "upload_title" event each time the view gains focus, while losing focus sends nothing;
 * it matches EditTravelTitleFocusLogger.
 */
package com.telnetor.android.biz.travel;

import android.view.View;

class EditTravelTitleFocusListener implements android.view.View.OnFocusChangeListener {
	private final EditTravelActivity activity;

	EditTravelTitleFocusListener(EditTravelActivity editTravelActivity) {
		this.activity = editTravelActivity;
	}

	@Override
	public void onFocusChange(View v, boolean hasFockey) {
		if (hasFockey) {
			activity.uMengOnEvent("upload_title");
		}
	}
}
