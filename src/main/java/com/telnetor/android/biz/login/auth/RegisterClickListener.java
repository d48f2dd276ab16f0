/*
 * Register link handler: it records the "login_password" tracking event, then asks the fragment to
 * open registration with request code 8.
 */
package com.telnetor.android.biz.login.auth;

import android.view.View;

class RegisterClickListener implements View.OnClickListener
{
	final LoginInputFragment fragment;
	
	RegisterClickListener(LoginInputFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v)
	{
		fragment.trackEvent("login_password");
		fragment.openRegister();
	}

}
