/*
 * Handles a failed bind-account request. It logs the error, sets the countdown to 0, sends message
 * 0 to the countdown handler and turns submit back on.
 */
package com.telnetor.android.biz.login;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.telnetor.android.util.Logger;

class BindRequestErrorListener implements Response.ErrorListener {
	private final BindAccountActivity activity;

	BindRequestErrorListener(BindAccountActivity bindAccountActivity) {
		activity = bindAccountActivity;
	}

	@Override
	public void onErrorResponse(VolleyError volleyError) {
		Logger.info("===volleyError===" + volleyError);
		activity.countdown = 0;
		// The handler is sent message 0 right after countdown is set to 0, so it sees the reset
		// value.
		activity.countdownHandler.sendEmptyMessage(0);
		activity.submitButton.setEnabled(true);
	}
}
