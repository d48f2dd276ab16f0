/*
 * Closes the personal page's apply dialog on any click, whatever view was tapped; the stored
 * activity is held but not read.
 */
package com.telnetor.android.biz.my;

import android.view.View;

final class PersonalActivityDismissClickListener implements android.view.View.OnClickListener {
	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
	
	PersonalActivityDismissClickListener(PersonalActivity.ApplyDialog dialog, PersonalActivity activity) {
		this.dialog = dialog;
		this.activity = activity;
	}

	final PersonalActivity.ApplyDialog dialog;
	final PersonalActivity activity;
}
