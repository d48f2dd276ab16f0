/*
 * Handles the reply to a third-party bind. A non-200 code is shown as a toast. On success, the
 * returned fields are copied into the activity's current bean. That bean is stored under its
 * tpType in the user's tpAccounts map and passed to the chat manager. The list is then redrawn and
 * an updateUserProfile broadcast is sent.
 */
package com.telnetor.android.biz.login;

import android.content.Intent;

import com.android.volley.Response;
import com.telnetor.android.app.CBKApplication;
import com.telnetor.android.biz.login.bean.BindUserBean;
import com.telnetor.android.biz.model.ResponseEntity;
import com.telnetor.android.util.Logger;
import com.telnetor.android.util.ViewUtils;

class BindUserResponseListener implements Response.Listener<String> {
	private final BindListActivity activity;

	BindUserResponseListener(BindListActivity bindListActivity) {
		activity = bindListActivity;
	}

	@Override
	public void onResponse(String response) {
		Logger.info("=====response===" + response);
		ResponseEntity<BindUserBean> entity = (ResponseEntity<BindUserBean>) activity.gson
				.fromJson(response,
						(new BindUserTypeToken(this)).getType());
		if (entity != null && entity.code != 200) {
			ViewUtils.showToast(activity.mContext, "" + entity.message);
		} else if (entity != null) {
			BindUserBean bean = entity.data;
			if (bean != null) {
				// Fields are copied onto the existing currentBean, the same object the adapter
				// returned for the tapped row, so the row shows the new values.
				activity.currentBean.tpType = bean.tpType;
				activity.currentBean.tpLogo = bean.tpLogo;
				activity.currentBean.openId = bean.openId;
				activity.currentBean.tpNickname = bean.tpNickname;
				// tpType is copied first, so the map key is the server's type; a key already in
				// the map is overwritten.
				activity.userInfo.tpAccounts.put(
						activity.currentBean.tpType, activity.currentBean);
                CBKApplication.getInstance().getChatManager().setUserInfo(activity.userInfo);
				activity.adapter.notifyAdapter();
				activity.sendBroadcast(new Intent(
						"com.telnetor.android.updateUserProfile"));
			}
		}
	}
}
