package com.telnetor.android.biz.travels;

import android.content.DialogInterface;

class SecondDetailDeleteCancelListener implements DialogInterface.OnClickListener {
	final SecondDetailDeleteClickListener parent;

	SecondDetailDeleteCancelListener(SecondDetailDeleteClickListener travelDetialSecondActivity$6) {
		parent = travelDetialSecondActivity$6;
	}

	@Override
	public void onClick(DialogInterface dialog, int i) {
		// Cancel button: only closes the dialog and leaves the travel untouched.
		dialog.dismiss();
	}
    
}
