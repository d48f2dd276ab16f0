/*
 * Dialog button handler that only dismisses its dialog and leaves the travel editor's state
 * exactly as it was.
 */
package com.telnetor.android.biz.travel;

import android.content.DialogInterface;

class EditTravelDialogDismissListener implements android.content.DialogInterface.OnClickListener {

	private final EditTravelActivity activity;

	EditTravelDialogDismissListener(EditTravelActivity editTravelActivity) {
		this.activity = editTravelActivity;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

}
