/*
 * Handles the reply to the mobile verification on the bind-account screen. Submit is turned back
 * on first and a non-200 code is shown as a toast. When data is true, a login broadcast is sent
 * and the activity finishes with RESULT_OK, returning the verified mobile in the extras.
 */
package com.telnetor.android.biz.login;

import android.app.Activity;
import android.content.Intent;

import com.android.volley.Response;
import com.telnetor.android.biz.model.ResponseEntity;
import com.telnetor.android.util.Logger;
import com.telnetor.android.util.ViewUtils;

class VerifyResponseListener implements Response.Listener<String> {
	private final BindAccountActivity activity;

	private final String              mobile;

	VerifyResponseListener(BindAccountActivity bindAccountActivity,
			String editable) {
		activity = bindAccountActivity;
		// mobile is stored when the request is made, so the result returns that number even if the
		// input field changes later.
		this.mobile = editable;
	}

	@Override
	public void onResponse(String response) {
		activity.submitButton.setEnabled(true);
		Logger.info("=====response===" + response);
		ResponseEntity<Boolean> entity = (ResponseEntity<Boolean>) activity.gson
				.fromJson(response,
						(new VerifyResponseTypeToken(this)).getType());
		if (entity != null && entity.code != 200) {
			ViewUtils.showToast(activity.mContext, "" + entity.message);
		} else if (entity != null && entity.data) {
			activity.mContext.sendBroadcast(new Intent(
					"com.telnetor.android.login"));
			Intent data = new Intent();
			data.putExtra("mobile", mobile);
			activity.setResult(Activity.RESULT_OK, data);
			activity.finish();
		}
	}
}
