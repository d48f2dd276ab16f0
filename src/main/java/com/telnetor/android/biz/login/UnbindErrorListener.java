/*
 * Reports a failed unbind request by logging the VolleyError and showing its text in a toast; the
 * current bean and list are left unchanged.
 */
package com.telnetor.android.biz.login;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.telnetor.android.util.Logger;
import com.telnetor.android.util.ViewUtils;

class UnbindErrorListener implements Response.ErrorListener {
	private final BindListActivity activity;

	UnbindErrorListener(BindListActivity bindListActivity) {
		activity = bindListActivity;
	}

	@Override
	public void onErrorResponse(VolleyError volleyError) {
		Logger.info("===volleyError===" + volleyError);
		ViewUtils.showToast(activity.mContext, "===" + volleyError);
	}
}
