/*
 * Click handler that makes a back button on the SMS validation screen act like the system back key
 * by calling onBackPressed.
 */
package com.telnetor.android.biz.login;

import android.view.View;

class SmsBackListener implements View.OnClickListener {
	private final SmsValidationActivity activity;

	SmsBackListener(SmsValidationActivity smsValidationActivity) {
		activity = smsValidationActivity;
	}

	@Override
	public void onClick(View v) {
		activity.onBackPressed();
	}
}
