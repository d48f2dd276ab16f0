/*
 * Dialog button handler for the single button of the ordinary login-failure prompt; pressing it
 * dismisses the dialog so the user can type the credentials again.
 */
package com.telnetor.android.biz.login.auth;

import android.content.DialogInterface;

class ConfirmDialogListener implements DialogInterface.OnClickListener
{
	final LoginErrorListener errorListener;
	
	ConfirmDialogListener(LoginErrorListener errorListener)
	{
		this.errorListener = errorListener;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		dialog.dismiss();
	}

}
