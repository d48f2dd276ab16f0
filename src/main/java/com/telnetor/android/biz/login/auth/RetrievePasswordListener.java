/*
 * Positive button of the repeated-failure dialog: it opens password recovery on the fragment
 * reached through the error listener, then dismisses the dialog.
 */
package com.telnetor.android.biz.login.auth;

import android.content.DialogInterface;

class RetrievePasswordListener implements DialogInterface.OnClickListener
{
	final LoginErrorListener errorListener;
	
	RetrievePasswordListener(LoginErrorListener errorListener)
	{
		this.errorListener = errorListener;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		errorListener.fragment.openPasswordRecovery();
		dialog.dismiss();
	}

}
