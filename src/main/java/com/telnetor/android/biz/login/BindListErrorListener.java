/*
 * Reports a failed request from the bound-accounts screen by logging the VolleyError and showing
 * its text in a toast; nothing else changes.
 */
package com.telnetor.android.biz.login;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.telnetor.android.util.Logger;
import com.telnetor.android.util.ViewUtils;

class BindListErrorListener implements Response.ErrorListener {
	private final BindListActivity activity;

	BindListErrorListener(BindListActivity bindListActivity) {
		activity = bindListActivity;
	}

	@Override
	public void onErrorResponse(VolleyError volleyError) {
		Logger.info("===volleyError===" + volleyError);
		ViewUtils.showToast(activity.mContext, "===" + volleyError);
	}
}
