/*
 * Sends "upload_title" whenever the view gains focus and ignores focus loss, the same as
 * EditTravelTitleFocusListener.
 */
package com.telnetor.android.biz.travel;

import android.view.View;

class EditTravelTitleFocusLogger implements android.view.View.OnFocusChangeListener {

	private final EditTravelActivity activity;

	EditTravelTitleFocusLogger(EditTravelActivity editTravelActivity) {
		this.activity = editTravelActivity;
	}

	@Override
	public void onFocusChange(View v, boolean hasFockey) {
		if (hasFockey) {
			activity.uMengOnEvent("upload_title");
		}
	}

}
