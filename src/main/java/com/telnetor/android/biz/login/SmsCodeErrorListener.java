/*
 * Handles a failed SMS-code request on the validation screen. Only an ApiError with a non-200 code
 * is acted on: its message is shown in a toast and the countdown is reset to 0 through the
 * handler. Any other VolleyError is only logged.
 */
package com.telnetor.android.biz.login;

import com.android.volley.VolleyError;
import com.telnetor.android.net.ApiError;
import com.telnetor.android.net.GsonRequest;
import com.telnetor.android.util.Logger;

class SmsCodeErrorListener implements GsonRequest.ErrorCallback {
	private final SmsValidationActivity activity;

	SmsCodeErrorListener(SmsValidationActivity smsValidationActivity) {
		activity = smsValidationActivity;
	}

	@Override
	public void onError(VolleyError error) {
		Logger.info("===error instanceof  InvalidCodeError==="
				+ (error instanceof ApiError));
		if (error instanceof ApiError) {
			if (((ApiError) error).getCode() != 200) {
				activity.showToast(error.getMessage());
				activity.countdown = 0;
				activity.countdownHandler.sendEmptyMessage(0);
			}
		}
	}
}
