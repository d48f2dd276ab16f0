/*
 * Click handler for the forgotten-password link: it records a "login_password" tracking event on
 * the fragment, then asks the fragment to open password recovery.
 */
package com.telnetor.android.biz.login.auth;

import android.view.View;

class ForgetPasswordListener implements View.OnClickListener
{
	final LoginInputFragment fragment;
	
	ForgetPasswordListener(LoginInputFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v)
	{
		fragment.trackEvent("login_password");
		fragment.openPasswordRecovery();
	}

}
