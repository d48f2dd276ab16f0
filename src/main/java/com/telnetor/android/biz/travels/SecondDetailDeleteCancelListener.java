/*
 * Cancel handler for the delete confirmation dialog built by SecondDetailDeleteClickListener. It
 * keeps that listener as parent.
 */
package com.telnetor.android.biz.travels;

import android.content.DialogInterface;

class SecondDetailDeleteCancelListener implements DialogInterface.OnClickListener {
	final SecondDetailDeleteClickListener parent;

	SecondDetailDeleteCancelListener(SecondDetailDeleteClickListener listener) {
		parent = listener;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Cancel button: only closes the dialog and leaves the travel untouched.
		dialog.dismiss();
	}
    
}
