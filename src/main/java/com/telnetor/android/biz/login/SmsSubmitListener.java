/*
 * Submit handler for the SMS validation screen. It calls hideBorad and reads the phone and code
 * fields. It checks the phone first and then the code, showing a toast for the first one that
 * fails. Only when both pass does it log an analytics event and call verifySmsCode with the
 * activity's type.
 */
package com.telnetor.android.biz.login;

import android.view.View;
import android.widget.EditText;

import com.telnetor.android.util.Logger;
import com.telnetor.android.util.Validator;

class SmsSubmitListener implements View.OnClickListener {
	private final SmsValidationActivity activity;

	private final EditText  phoneInput;

	private final EditText  codeInput;

	SmsSubmitListener(SmsValidationActivity smsValidationActivity,
			EditText invitationInput, EditText codeInput) {
		activity = smsValidationActivity;
		this.phoneInput = invitationInput;
		this.codeInput = codeInput;
	}

	@Override
	public void onClick(View v) {
		activity.hideBorad();
		String phone = phoneInput.getText().toString();
		String code = codeInput.getText().toString();
		Logger.info("===RegexUtil.isCellPhone(mobile)=="
				+ Validator.isPhoneNumber(phone));
		if (!Validator.isPhoneNumber(phone)) {
			activity.showToast("请输入正确的手机号码");
		} else if (!activity.isValidCode(code)) {
			activity.showToast("请输入正确的验证码");
		} else {
			activity.uMengOnEvent("register_number_submit");
			activity.verifySmsCode(phone, activity.type, code);
		}
	}
}
