/*
 * Parses the bind-account reply into a ResponseEntity of UserInfoBean. A non-200 code is shown as
 * a toast. Otherwise the submit button is turned back on. If user data came back, the token goes
 * to the account TokenStore and the user info to the chat manager. A login broadcast is then sent
 * and the activity finishes with RESULT_OK.
 */
package com.telnetor.android.biz.login;

import android.app.Activity;
import android.content.Intent;

import com.android.volley.Response;
import com.telnetor.android.app.CBKApplication;
import com.telnetor.android.biz.model.ResponseEntity;
import com.telnetor.android.biz.my.bean.UserInfoBean;
import com.telnetor.android.prefs.TokenStore;
import com.telnetor.android.util.Logger;
import com.telnetor.android.util.ViewUtils;

class BindResponseListener implements Response.Listener<String> {
	private final BindAccountActivity activity;

	BindResponseListener(BindAccountActivity bindAccountActivity) {
		activity = bindAccountActivity;
	}

	@Override
	public void onResponse(String response) {
		Logger.info("=====response===" + response);
		// BindResponseTypeToken keeps the full generic type, so Gson builds the nested
		// UserInfoBean in data.
		ResponseEntity<UserInfoBean> entity = (ResponseEntity<UserInfoBean>) activity.gson
				.fromJson(response,
						(new BindResponseTypeToken(this)).getType());
		// A null entity, as Gson returns for an empty reply, takes the else branch: the button is
		// turned on but info stays null, so nothing more happens.
		if (entity != null && entity.code != 200) {
			// On a non-200 code the submit button's state is not changed here.
			ViewUtils.showToast(activity.mContext, "" + entity.message);
		} else {
			activity.submitButton.setEnabled(true);
			UserInfoBean info = entity != null ? entity.data : null;
			if (info != null) {
				TokenStore tokenStore = (TokenStore) activity
						.getService("account");
				tokenStore.setToken(info.token);
                CBKApplication.getInstance().getChatManager().setUserInfo(info);

				activity.mContext.sendBroadcast(new Intent(
						"com.telnetor.android.login"));
				activity.setResult(Activity.RESULT_OK);
				activity.finish();
			}
		}
	}
}
