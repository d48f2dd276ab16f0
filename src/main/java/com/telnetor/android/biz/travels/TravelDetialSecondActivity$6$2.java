package com.telnetor.android.biz.travels;

import android.content.DialogInterface;

class TravelDetialSecondActivity$6$2 implements DialogInterface.OnClickListener {
	final TravelDetialSecondActivity$6 parent;

	TravelDetialSecondActivity$6$2(TravelDetialSecondActivity$6 travelDetialSecondActivity$6) {
		parent = travelDetialSecondActivity$6;
	}

	@Override
	public void onClick(DialogInterface dialog, int i) {
		// Cancel button: only closes the dialog and leaves the travel untouched.
		dialog.dismiss();
	}
    
}
