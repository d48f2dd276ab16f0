/*
 * Receives a Weibo user-info reply for the bound-accounts screen. A non-empty reply is parsed as a
 * User; if that works, the User is turned into JSON and bound as type weibo, otherwise the raw
 * reply is shown in a toast. Exceptions are parsed into ErrorInfo and shown in a long toast.
 */
package com.telnetor.android.biz.login;

import android.text.TextUtils;
import android.widget.Toast;

import com.telnetor.android.biz.login.sina.ErrorInfo;
import com.telnetor.android.biz.login.sina.User;
import com.telnetor.android.util.Logger;
import com.telnetor.android.util.ViewUtils;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;

class WeiboRequestListener implements RequestListener {
	private final BindListActivity activity;

	WeiboRequestListener(BindListActivity bindListActivity) {
		activity = bindListActivity;
	}

	@Override
	public void onComplete(String response) {
		// An empty or null reply is dropped with no message to the user.
		if (!TextUtils.isEmpty(response)) {
			Logger.info("===response====" + response);
			User user = User.parse(response);
			if (user != null) {
				activity.bindThirdParty("weibo", activity.gson.toJson(user));
			} else {
				ViewUtils.showToast(activity.mContext, response);
			}
		}
	}

	@Override
	public void onWeiboException(WeiboException e) {
		ErrorInfo info = ErrorInfo.parse(e.getMessage());
		Toast.makeText(activity.mContext, info.toString(), Toast.LENGTH_LONG)
				.show();
	}
}
