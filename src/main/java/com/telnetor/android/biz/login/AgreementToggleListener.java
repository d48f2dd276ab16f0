/*
 * Enables or disables a second view to match a toggle's checked state, so that view can be pressed
 * only while the toggle is checked.
 */
package com.telnetor.android.biz.login;

import android.view.View;
import android.widget.CompoundButton;

class AgreementToggleListener implements
		CompoundButton.OnCheckedChangeListener {
	private final SmsValidationActivity activity;

	private final View view;

	AgreementToggleListener(SmsValidationActivity smsValidationActivity,
			View checkCodeBtn) {
		activity = smsValidationActivity;
		this.view = checkCodeBtn;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		view.setEnabled(isChecked);
	}
}
