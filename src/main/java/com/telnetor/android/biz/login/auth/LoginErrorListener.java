/*
 * Error callback for the password-login request. Each failure increments the fragment's failure
 * counter and shows a dialog through the host LoginsActivity, choosing between a plain retry
 * prompt and a prompt that offers password recovery.
 */
package com.telnetor.android.biz.login.auth;

import com.android.volley.VolleyError;
import com.telnetor.android.biz.login.LoginsActivity;
import com.telnetor.android.net.GsonRequest;

class LoginErrorListener implements GsonRequest.ErrorCallback
{
	final LoginInputFragment fragment;
	
	LoginErrorListener(LoginInputFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public void onError(VolleyError t)
	{
		// failCount is static in LoginInputFragment, so this count carries over between fragment
		// instances for the life of the process.
		fragment.failCount++;
		
		// Failures one to three show the single-button dialog; the fourth and each later failure
		// (count 4, 5, ...) show the two-button dialog whose positive button opens recovery.
		if (fragment.failCount > 3)
		{
			LoginsActivity ca = (LoginsActivity)fragment.activity;
			ca.showDialog("\u63d0\u793a", "\u8d26\u53f7\u6216\u5bc6\u7801\u9519\u8bef, \u662f\u5426\u627e\u56de\u5bc6\u7801", "\u627e\u56de\u5bc6\u7801", new RetrievePasswordListener(this), "\u53d6\u6d88", new CancelDialogListener(this));
		}
		else
		{
			LoginsActivity ca = (LoginsActivity)fragment.activity;
			ca.showDialog("\u767b\u5f55\u5931\u8d25", "\u8d26\u53f7\u6216\u5bc6\u7801\u9519\u8bef, \u8bf7\u91cd\u65b0\u8f93\u5165", "\u786e\u5b9a", new ConfirmDialogListener(this));
		}
	}
}
