/*
 * Handles a failed bind-account request by logging the error and turning the submit button back
 * on, so the user can try again.
 */
package com.telnetor.android.biz.login;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.telnetor.android.util.Logger;

class BindCheckErrorListener implements Response.ErrorListener {
	private final BindAccountActivity activity;

	BindCheckErrorListener(BindAccountActivity bindAccountActivity) {
		activity = bindAccountActivity;
	}

	@Override
	public void onErrorResponse(VolleyError volleyError) {
		Logger.info("===volleyError===" + volleyError);
		activity.submitButton.setEnabled(true);
	}
}
