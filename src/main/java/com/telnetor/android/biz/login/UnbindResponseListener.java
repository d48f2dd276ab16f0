/*
 * Handles the reply to an unbind. A non-200 code is shown as a toast. If data is true, the current
 * bean's nickname, logo and openId are cleared and the list is refreshed. The type is then removed
 * from the user's tpAccounts, the chat manager is updated and an updateUserProfile broadcast is
 * sent.
 */
package com.telnetor.android.biz.login;

import android.content.Intent;

import com.android.volley.Response;
import com.telnetor.android.app.CBKApplication;
import com.telnetor.android.biz.model.ResponseEntity;
import com.telnetor.android.util.Logger;
import com.telnetor.android.util.ViewUtils;

class UnbindResponseListener implements Response.Listener<String> {
	private final BindListActivity activity;

	UnbindResponseListener(BindListActivity bindListActivity) {
		activity = bindListActivity;
	}

	@Override
	public void onResponse(String response) {
		Logger.info("=====response===" + response);
		ResponseEntity<Boolean> entity = (ResponseEntity<Boolean>) activity.gson
				.fromJson(response,
						(new UnbindTypeToken(this)).getType());
		if (entity != null && entity.code != 200) {
			ViewUtils.showToast(activity.mContext, "" + entity.message);
		} else if (entity != null && entity.data) {
			// A cleared openId makes the row count as unbound, so a later tap on it starts binding
			// in BindItemClickListener.
			activity.currentBean.tpNickname = "";
			activity.currentBean.tpLogo = "";
			activity.currentBean.openId = "";
			activity.adapter.notifyAdapter();
			// tpType is not cleared above, so it still works as the key for the removal.
			activity.userInfo.tpAccounts.remove(activity.currentBean.tpType);
            CBKApplication.getInstance().getChatManager().setUserInfo(activity.userInfo);
			activity.sendBroadcast(new Intent(
					"com.telnetor.android.updateUserProfile"));
		}
	}
}
