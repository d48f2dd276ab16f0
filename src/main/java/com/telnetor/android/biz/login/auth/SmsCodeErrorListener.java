/*
 * When the code request fails on the network, forces fragment.countdown to 0 and sends a message
 * to the countdown handler, so the code button gets its plain label back at once.
 */
package com.telnetor.android.biz.login.auth;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.telnetor.android.util.Logger;

/**
 * The code request failed on the network: the countdown stops and submit is enabled again.
 */
class SmsCodeErrorListener implements Response.ErrorListener
{
	final PhoneLoginFragment fragment;

	SmsCodeErrorListener(PhoneLoginFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public void onErrorResponse(VolleyError volleyError)
	{
		Logger.info("===volleyError===" + volleyError);
		fragment.countdown = 0;
		fragment.countdownHandler.sendEmptyMessage(0);
		// Submit is enabled again as well, just as after any code reply.
		fragment.submitButton.setEnabled(true);
	}
}
