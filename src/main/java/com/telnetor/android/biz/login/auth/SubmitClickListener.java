/*
 * Submit handler for password login: it hides the keyboard, checks that username and password are
 * not empty, then records the "login_submit" event and calls loginWithPassword.
 */
package com.telnetor.android.biz.login.auth;

import android.text.TextUtils;
import android.view.View;

import com.telnetor.android.util.ViewUtils;

class SubmitClickListener implements View.OnClickListener
{
	final LoginInputFragment fragment;
	
	SubmitClickListener(LoginInputFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v)
	{
		fragment.hideKeyboard();
		CharSequence username =fragment. usernameInput.getText();
		CharSequence password = fragment.passwordInput.getText();
		// TextUtils.isEmpty rejects only null or zero-length text, and the values are passed
		// untrimmed, so whitespace counts as input here.
		if (TextUtils.isEmpty(username))
		{
			ViewUtils.showToast(fragment.activity, "\u8bf7\u8f93\u5165\u624b\u673a\u53f7");
		}
		else if (TextUtils.isEmpty(password))
		{
			ViewUtils.showToast(fragment.activity, "\u8bf7\u8f93\u5165\u5bc6\u7801");
		}
		else
		{
			fragment.trackEvent("login_submit");
			fragment.loginWithPassword(username.toString(), password.toString());
		}
	}

}
