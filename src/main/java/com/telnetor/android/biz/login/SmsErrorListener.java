/*
 * Shows any error from the SMS validation request as a toast of its message, with no state reset.
 */
package com.telnetor.android.biz.login;

import com.android.volley.VolleyError;
import com.telnetor.android.net.GsonRequest;

class SmsErrorListener implements GsonRequest.ErrorCallback {
	private final SmsValidationActivity activity;

	SmsErrorListener(SmsValidationActivity smsValidationActivity) {
		activity = smsValidationActivity;
	}

	@Override
	public void onError(VolleyError error) {
		activity.showToast(error.getMessage());
	}
}
