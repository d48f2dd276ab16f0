/*
 * Parses the send-code reply as ResponseEntity<Object> with the fragment's Gson and tells the user
 * the result.
 */
package com.telnetor.android.biz.login.auth;

import com.android.volley.Response;
import com.google.gson.reflect.TypeToken;
import com.telnetor.android.biz.model.ResponseEntity;
import com.telnetor.android.util.Logger;
import com.telnetor.android.util.ViewUtils;

/**
 * Handles the send-code reply of the phone login: submit is enabled again; a non-200 code shows
 * the server message and stops the countdown.
 */
class SmsCodeResponseListener implements Response.Listener<String>
{
	final PhoneLoginFragment fragment;

	SmsCodeResponseListener(PhoneLoginFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public void onResponse(String response)
	{
		Logger.info("========response===" + response);
		ResponseEntity<Object> entity = fragment.gson.fromJson(response, new TypeToken<ResponseEntity<Object>>() {
		}.getType());
		// Submit is re-enabled before the code is checked, so this happens on every reply.
		fragment.submitButton.setEnabled(true);
		if (entity != null && entity.code != 200)
		{
			ViewUtils.showToast(fragment.activity, "" + entity.message);
			// Zeroing countdown and then posting one message makes CountdownHandler restore the
			// code button immediately, instead of waiting out the remaining seconds.
			fragment.countdown = 0;
			fragment.countdownHandler.sendEmptyMessage(0);
		}
		else
		{
			ViewUtils.showToast(fragment.activity, "\u9a8c\u8bc1\u7801\u5df2\u53d1\u9001");
		}
	}
}
