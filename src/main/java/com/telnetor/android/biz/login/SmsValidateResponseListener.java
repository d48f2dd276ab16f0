/*
 * Receives a successful SMS validation result and ends the activity through finishWithResult. It
 * passes the returned smsValiToken with the request type and phone stored when the listener was
 * built.
 */
package com.telnetor.android.biz.login;

import com.android.volley.Response;
import com.telnetor.android.biz.login.model.ValidationResult;
import com.telnetor.android.util.Logger;

class SmsValidateResponseListener implements
		Response.Listener<ValidationResult> {
	private final SmsValidationActivity activity;

	/**
	 * Type and phone are fixed at construction, so the values sent with the request are returned,
	 * not the input fields' later contents.
	 */
	private final int                   requestType;

	private final String                phone;

	SmsValidateResponseListener(SmsValidationActivity smsValidationActivity,
			int type, String mobile) {
		activity = smsValidationActivity;
		this.requestType = type;
		this.phone = mobile;
	}

	@Override
	public void onResponse(ValidationResult validationResult) {
		Logger.info("=======onresponse====");
		activity.finishWithResult(validationResult.smsValiToken, requestType,
				phone);
	}
}
