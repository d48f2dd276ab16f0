/*
 * Confirm button handler. It dismisses the dialog first and then calls EditTravelActivity.save, so
 * the dialog is already closed when saving starts.
 */
package com.telnetor.android.biz.travel;

import android.content.DialogInterface;

class EditTravelConfirmDialogListener implements android.content.DialogInterface.OnClickListener {

	private final EditTravelActivity activity;

	EditTravelConfirmDialogListener(EditTravelActivity editTravelActivity) {
		this.activity = editTravelActivity;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		activity.save();
	}

}
