/*
 * Opens the user agreement page. It sends an ACTION_VIEW intent to the app's internal web scheme,
 * with the page address and a title as extras, and the activity that handles that scheme shows
 * them.
 */
package com.telnetor.android.biz.login;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class UserAgreementListener implements View.OnClickListener {
	private final SmsValidationActivity activity;

	UserAgreementListener(SmsValidationActivity smsValidationActivity) {
		activity = smsValidationActivity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("telnetor://web"));
		intent.putExtra("url","http://m.shop.example/protocol.html");
		intent.putExtra("title", "用户协议");
		activity.startActivity(intent);
	}
}
