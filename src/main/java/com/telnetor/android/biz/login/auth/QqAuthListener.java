/*
 * QQ authorization listener whose success path first stores the token through saveQqToken, then
 * calls updateUserInfo, which needs that valid session.
 */
package com.telnetor.android.biz.login.auth;

import android.os.SystemClock;
import android.util.Log;

import org.json.JSONObject;

class QqAuthListener extends LoginInputFragment.QqLoginListener
{
	
	final LoginInputFragment fragment;
	
	QqAuthListener(LoginInputFragment fragment)
	{
		// fragment.super() supplies the enclosing instance that the inner QqLoginListener needs.
		fragment.super();
		this.fragment = fragment;
	}

	@Override
	protected void handleJson(JSONObject json)
	{
		Log.d("SDKQQAgentPref", "AuthorSwitch_SDK:" + SystemClock.elapsedRealtime());
		fragment.saveQqToken(json);
		fragment.updateUserInfo();
	}
}
