/*
 * Handler that turns a QQ user-info response into a bind request. Message 0 carries a JSONObject,
 * which is mapped to QQUserBean. The bean gets the activity's openId, is turned back into JSON and
 * is passed to bindThirdParty as type qq.
 */
package com.telnetor.android.biz.login;

import android.os.Handler;
import android.os.Message;

import com.telnetor.android.biz.login.bean.QQUserBean;
import com.telnetor.android.util.Logger;

import org.json.JSONObject;

class QqUserHandler extends Handler {
	private final BindListActivity activity;

	QqUserHandler(BindListActivity bindListActivity) {
		activity = bindListActivity;
	}

	@Override
	public void handleMessage(Message msg) {
		// Any what value other than 0 is ignored.
		switch (msg.what) {
		case 0:
			JSONObject response = (JSONObject) msg.obj;
			Logger.info("=====response==" + response);
			QQUserBean userBean = activity.gson.fromJson(
					response.toString(), QQUserBean.class);
			if (userBean != null) {
				// openId comes from the activity, so it must already be set when this message
				// arrives.
				userBean.openId = activity.openId;
				String qqJson = activity.gson.toJson(userBean);
				Logger.info("========qqJson===" + qqJson);
				activity.bindThirdParty("qq", qqJson);
			}
			break;
		}
	}
}
