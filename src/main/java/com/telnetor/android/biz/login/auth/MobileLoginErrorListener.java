/*
 * Network failure callback for the phone-code login request: it logs the error, toasts its text
 * and lets the user submit again.
 */
package com.telnetor.android.biz.login.auth;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.telnetor.android.util.Logger;
import com.telnetor.android.util.ViewUtils;

/**
 * The login request failed on the network: its text is shown and submit is enabled again.
 */
class MobileLoginErrorListener implements Response.ErrorListener
{
	final PhoneLoginFragment fragment;

	MobileLoginErrorListener(PhoneLoginFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public void onErrorResponse(VolleyError volleyError)
	{
		Logger.info("===volleyError===" + volleyError);
		ViewUtils.showToast(fragment.activity, "===" + volleyError);
		// Only submit is touched here; the code-button countdown is left running as it was.
		fragment.submitButton.setEnabled(true);
	}
}
