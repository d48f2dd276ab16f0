/*
 * Handles a failed bind-account request by logging it, showing the raw error in a toast and
 * turning the submit button back on.
 */
package com.telnetor.android.biz.login;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.telnetor.android.util.Logger;
import com.telnetor.android.util.ViewUtils;

class BindErrorToastListener implements Response.ErrorListener {
	private final BindAccountActivity activity;

	BindErrorToastListener(BindAccountActivity bindAccountActivity) {
		activity = bindAccountActivity;
	}

	@Override
	public void onErrorResponse(VolleyError volleyError) {
		Logger.info("===volleyError===" + volleyError);
		// The toast shows the VolleyError's text with three equals signs in front of it.
		ViewUtils.showToast(activity.mContext, "===" + volleyError);
		activity.submitButton.setEnabled(true);
	}
}
