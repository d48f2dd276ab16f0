/*
 * Drives the resend countdown through fragment.countdown, taking one step off per message and
 * re-posting itself a second later.
 */
package com.telnetor.android.biz.login.auth;

import android.os.Handler;
import android.os.Message;

/**
 * One-second resend countdown for the code button of the phone login; each message schedules the
 * next until countdown reaches 0.
 */
class CountdownHandler extends Handler
{
	final PhoneLoginFragment fragment;

	CountdownHandler(PhoneLoginFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg)
	{
		// Starting from countdown 3, the label shows 3s, 2s and 1s one second apart, then the
		// fourth message finds 0 and restores the plain label. Setting countdown to 0 and sending
		// a message, as the SMS listeners do, ends the countdown at once.
		if (fragment.countdown > 0)
		{
			fragment.getCodeButton.setEnabled(false);
			fragment.getCodeButton.setText("\u91cd\u65b0\u83b7\u53d6" + "(" + fragment.countdown + "s)");
			fragment.countdown--;
			fragment.countdownHandler.sendEmptyMessageDelayed(0, 1000);
		}
		else
		{
			fragment.getCodeButton.setEnabled(true);
			fragment.getCodeButton.setText("\u91cd\u65b0\u83b7\u53d6");
		}
	}
}
