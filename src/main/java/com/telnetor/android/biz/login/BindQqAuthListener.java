/*
 * Completes a QQ authorization on the bound-accounts screen. After logging a timestamp, it saves
 * the token from the response and then asks the activity to update the QQ user info.
 */
package com.telnetor.android.biz.login;

import android.os.SystemClock;
import android.util.Log;

import org.json.JSONObject;

class BindQqAuthListener extends BindListActivity.QqAuthListener {
	private final BindListActivity activity;

	BindQqAuthListener(BindListActivity bindListActivity) {
		// This calls the inner superclass QqAuthListener's constructor on the given activity
		// instance.
		bindListActivity.super();
		this.activity = bindListActivity;
	}

	@Override
	protected void parseUserInfo(JSONObject response) {
		Log.d("SDKQQAgentPref",
				(new StringBuilder()).append("AuthorSwitch_SDK:")
						.append(SystemClock.elapsedRealtime()).toString());
		activity.saveQqToken(response);
		activity.updateQqUserInfo();
	}
}
