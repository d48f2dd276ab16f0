package com.telnetor.android.biz.travels;

import android.content.DialogInterface;

class SecondDetailDeleteConfirmListener implements DialogInterface.OnClickListener {
	final SecondDetailDeleteClickListener parent;

	SecondDetailDeleteConfirmListener(SecondDetailDeleteClickListener travelDetialSecondActivity$6) {
		parent = travelDetialSecondActivity$6;
	}

	@Override
	public void onClick(DialogInterface dialog, int i) {
		parent.activity.uMengOnEvent("report_delete");
		parent.activity.deleteTravel();
		// The event is logged and the delete started before the dialog closes.
		dialog.dismiss();
	}

}
