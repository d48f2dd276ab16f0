/*
 * Button handler for a travel-editor dialog. It only dismisses the dialog, leaving the activity
 * untouched, so nothing is saved or changed.
 */
package com.telnetor.android.biz.travel;

import android.content.DialogInterface;

class EditTravelCancelDialogListener implements android.content.DialogInterface.OnClickListener {

	private final EditTravelActivity activity;

	EditTravelCancelDialogListener(EditTravelActivity editTravelActivity) {
		this.activity = editTravelActivity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

}
