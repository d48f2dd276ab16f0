/*
 * Completes a QQ login from the login input screen. It logs a timestamp, saves the openId and
 * token from the response, then asks the activity to update the QQ user info.
 */
package com.telnetor.android.biz.login;

import android.os.SystemClock;
import android.util.Log;

import org.json.JSONObject;

class LoginQqAuthListener extends LoginInputActivity.QqLoginListener {
	private final LoginInputActivity activity;

	LoginQqAuthListener(LoginInputActivity loginInputActivity) {
		// This calls the inner superclass QqLoginListener's constructor on this activity instance.
		loginInputActivity.super();
		this.activity = loginInputActivity;
	}

	@Override
	protected void doComplete(JSONObject response) {
		Log.d("SDKQQAgentPref",
				(new StringBuilder()).append("AuthorSwitch_SDK:")
						.append(SystemClock.elapsedRealtime()).toString());
		activity.saveOpenIdToken(response);
		activity.updateQqUserInfo();
	}
}
