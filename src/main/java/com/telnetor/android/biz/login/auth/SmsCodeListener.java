/*
 * Connects the SMS receiver to the phone login screen: a received code is written into the code
 * field and submitted at once, without the user pressing submit.
 */
package com.telnetor.android.biz.login.auth;

import com.telnetor.android.receiver.SmsMessageReceiver;
import com.telnetor.android.util.Logger;

class SmsCodeListener implements SmsMessageReceiver.CodeListener
{	
	final PhoneLoginFragment fragment;
	
	SmsCodeListener(PhoneLoginFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public void onCodeReceived(String code)
	{
		Logger.info("======message===" + code);
		fragment.codeInput.setText(code);
		// submitLogin still checks the phone field, so a code that arrives while the phone field
		// is empty only produces a toast.
		fragment.submitLogin();
	}

}
