/*
 * Click handler that makes a back button on the login input screen act like the system back key by
 * calling onBackPressed.
 */
package com.telnetor.android.biz.login;

import android.view.View;

class LoginBackListener implements View.OnClickListener {
	private final LoginInputActivity activity;

	LoginBackListener(LoginInputActivity loginInputActivity) {
		activity = loginInputActivity;
	}

	@Override
	public void onClick(View v) {
		activity.onBackPressed();
	}
}
