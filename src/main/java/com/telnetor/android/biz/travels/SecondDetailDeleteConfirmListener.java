/*
 * Confirm handler for the delete dialog. It logs the delete event and calls deleteTravel on the
 * activity, which it reaches through the parent click listener.
 */
package com.telnetor.android.biz.travels;

import android.content.DialogInterface;

class SecondDetailDeleteConfirmListener implements DialogInterface.OnClickListener {
	final SecondDetailDeleteClickListener parent;

	SecondDetailDeleteConfirmListener(SecondDetailDeleteClickListener listener) {
		parent = listener;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		parent.activity.uMengOnEvent("report_delete");
		parent.activity.deleteTravel();
		// The event is logged and the delete started before the dialog closes.
		dialog.dismiss();
	}

}
