/*
 * Dialog button handler for the negative choice of the repeated-failure prompt: pressing it only
 * dismisses the dialog and does nothing more.
 */
package com.telnetor.android.biz.login.auth;

import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnClickListener
{
	final LoginErrorListener errorListener;
	
	CancelDialogListener(LoginErrorListener errorListener)
	{
		this.errorListener = errorListener;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		dialog.dismiss();			
	}
}
