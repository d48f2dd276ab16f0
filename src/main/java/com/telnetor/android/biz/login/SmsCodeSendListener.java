/*
 * Click handler for the send-code button. It calls hideBorad and checks the phone number, showing
 * a toast if it is invalid. For a valid number it logs an analytics event, starts the countdown at
 * 60 through the handler and requests an SMS code for the activity's type.
 */
package com.telnetor.android.biz.login;

import android.view.View;
import android.widget.EditText;

import com.telnetor.android.util.Validator;

class SmsCodeSendListener implements View.OnClickListener {
	private final SmsValidationActivity activity;

	private final EditText  phoneInput;

	SmsCodeSendListener(SmsValidationActivity smsValidationActivity,
			EditText invitationInput) {
		activity = smsValidationActivity;
		this.phoneInput = invitationInput;
	}

	@Override
	public void onClick(View v) {
		activity.hideBorad();
		String phoneStr = phoneInput.getText().toString();
		if (!Validator.isPhoneNumber(phoneStr)) {
			activity.showToast("请输入正确的手机号码");
		} else {
			activity.uMengOnEvent("register_verifycode");
			// The countdown starts before the request is sent, so SmsCodeErrorListener can set it
			// back to 0 if sending fails.
			activity.countdown = 60;
			activity.countdownHandler.sendEmptyMessage(0);
			activity.sendSmsCode(phoneStr, activity.type);
		}
	}
}
