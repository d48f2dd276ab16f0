/*
 * Parses the login reply into ResponseEntity<UserInfoBean> with the fragment's Gson. On success it
 * stores the token through the account service and hands the user to the chat manager. It then
 * broadcasts the login action and closes LoginsActivity with RESULT_OK.
 */
package com.telnetor.android.biz.login.auth;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.android.volley.Response;
import com.google.gson.reflect.TypeToken;
import com.telnetor.android.app.CBKApplication;
import com.telnetor.android.biz.login.LoginsActivity;
import com.telnetor.android.biz.model.ResponseEntity;
import com.telnetor.android.biz.my.bean.UserInfoBean;
import com.telnetor.android.prefs.TokenStore;
import com.telnetor.android.util.Logger;
import com.telnetor.android.util.ViewUtils;

/**
 * Handles the mobile + code login reply: code 200 signs in as the password login does; any other
 * code shows the server's message and enables submit again.
 */
class MobileLoginResponseListener implements Response.Listener<String>
{
	final PhoneLoginFragment fragment;

	MobileLoginResponseListener(PhoneLoginFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public void onResponse(String response)
	{
		Logger.info("=====response===");
		ResponseEntity<UserInfoBean> entity = fragment.gson.fromJson(response,
				new TypeToken<ResponseEntity<UserInfoBean>>() {
				}.getType());
		// All three checks must pass before anything is stored: a null parse, a non-200 code or
		// missing data each take the failure path, and a null entity shows an empty toast.
		if (entity == null || entity.code != 200 || entity.data == null)
		{
			ViewUtils.showToast(fragment.activity, entity == null ? "" : entity.message + "");
			fragment.submitButton.setEnabled(true);
			return;
		}
		UserInfoBean userInfo = entity.data;
		// The cast requires the fragment to be hosted by LoginsActivity, whose account service
		// keeps the token.
		LoginsActivity ca = (LoginsActivity) fragment.activity;
		((TokenStore) ca.getService("account")).setToken(userInfo.token);
		CBKApplication.getInstance().getChatManager().setUserInfo(userInfo);
		ViewUtils.showToast(fragment.activity, "\u767b\u5f55\u6210\u529f");
		// A newly registered user also gets the applyDesigner link started before the login screen
		// closes.
		if (userInfo.newRegistered)
		{
			fragment.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("telnetor://applyDesigner")));
		}
		// The login broadcast goes out after the token is stored, so receivers already see the new
		// user; the result and finish follow.
		fragment.activity.sendBroadcast(new Intent("com.telnetor.android.login"));
		fragment.activity.setResult(Activity.RESULT_OK);
		ca.finish();
	}
}
