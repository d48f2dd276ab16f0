/*
 * Success callback for the password-login request. It stores the returned token in the activity's
 * "account" TokenStore, hands the user info to the chat manager and shows a success toast. Newly
 * registered users are first sent to the applyDesigner screen; then a com.telnetor.android.login
 * broadcast is sent and the activity finishes with RESULT_OK so whoever started it can react.
 */
package com.telnetor.android.biz.login.auth;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.android.volley.Response;
import com.telnetor.android.app.CBKApplication;
import com.telnetor.android.biz.login.LoginsActivity;
import com.telnetor.android.biz.my.bean.UserInfoBean;
import com.telnetor.android.prefs.TokenStore;
import com.telnetor.android.util.Logger;
import com.telnetor.android.util.ViewUtils;

class LoginResponseListener implements Response.Listener
{
	final LoginInputFragment fragment;
	
	LoginResponseListener(LoginInputFragment context)
	{
		this.fragment = context;
	}
	
	public void handleLogin(UserInfoBean userInfo)
	{
		LoginsActivity ca = (LoginsActivity)fragment.activity;
		TokenStore store = (TokenStore)ca.getService("account");
		store.setToken(userInfo.token);
		CBKApplication.getInstance().getChatManager().setUserInfo(userInfo);
		ViewUtils.showToast(fragment.activity, "\u767b\u5f55\u6210\u529f");
		Logger.info("======userInfo==="+userInfo);
		if(userInfo.newRegistered){
			Intent i=new Intent("android.intent.action.VIEW", Uri
					.parse("telnetor://applyDesigner"));
			fragment.startActivity(i);
		}
		Logger.info("======mContext==="+fragment.activity);
		fragment.activity.sendBroadcast(new Intent("com.telnetor.android.login"));
		fragment.activity.setResult(Activity.RESULT_OK);
		
		ca.finish();
	}

	@Override
	public void onResponse(Object result)
	{
		// The cast relies on loginWithPassword setting UserInfoBean as the response class.
		UserInfoBean info = (UserInfoBean)result;
		handleLogin(info);
	}
}
