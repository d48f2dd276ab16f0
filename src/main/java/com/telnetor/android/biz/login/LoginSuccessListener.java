/*
 * Runs when a login response succeeds. It stores the returned token in the account TokenStore and
 * hands the user info to the chat manager. Then it shows a success toast, sends the login
 * broadcast and finishes the activity with RESULT_OK.
 */
package com.telnetor.android.biz.login;

import android.app.Activity;
import android.content.Intent;

import com.android.volley.Response;
import com.telnetor.android.app.CBKApplication;
import com.telnetor.android.biz.my.bean.UserInfoBean;
import com.telnetor.android.prefs.TokenStore;

class LoginSuccessListener implements Response.Listener<UserInfoBean> {
	private final LoginInputActivity activity;

	LoginSuccessListener(LoginInputActivity loginInputActivity) {
		activity = loginInputActivity;
	}

	@Override
	public void onResponse(UserInfoBean info) {
		TokenStore tokenStore = (TokenStore) activity.getService("account");
		tokenStore.setToken(info.token);
        CBKApplication.getInstance().getChatManager().setUserInfo(info);
		activity.showToast("登录成功");
		// The broadcast and setResult run before finish(), while the activity is still running.
		activity.sendBroadcast(new Intent("com.telnetor.android.login"));
		activity.setResult(Activity.RESULT_OK);
		activity.finish();
	}
}
