/*
 * Handles the reply to a request for an SMS verification code on the bind-account screen. Submit
 * is turned back on in every case. A non-200 code is shown as a toast and the countdown is reset
 * to 0 through the handler. Otherwise a code-sent toast appears.
 */
package com.telnetor.android.biz.login;

import com.android.volley.Response;
import com.telnetor.android.biz.model.ResponseEntity;
import com.telnetor.android.util.Logger;
import com.telnetor.android.util.ViewUtils;

class SendCodeResponseListener implements Response.Listener<String> {
	private final BindAccountActivity activity;

	SendCodeResponseListener(BindAccountActivity bindAccountActivity) {
		activity = bindAccountActivity;
	}

	@Override
	public void onResponse(String response) {
		Logger.info("========response===" + response);
		ResponseEntity entity = (ResponseEntity) activity.gson
				.fromJson(response, (new SendCodeTypeToken(this)).getType());
		activity.submitButton.setEnabled(true);
		if (entity != null && entity.code != 200) {
			ViewUtils.showToast(activity.mContext, "" + entity.message);
			// Sending message 0 right after setting the countdown to 0 lets the countdown handler
			// see the reset at once.
			activity.countdown = 0;
			activity.countdownHandler.sendEmptyMessage(0);
		} else {
			activity.showToast("验证码已发送");
		}
	}
}
