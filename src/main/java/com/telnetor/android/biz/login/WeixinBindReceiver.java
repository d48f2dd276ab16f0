/*
 * Bridges the WeChat login-success broadcast to BindListActivity. The code extra goes into a
 * WeixinCodeBean, which is serialized with the activity's Gson and passed to bindThirdParty with
 * the type "wechat".
 */
package com.telnetor.android.biz.login;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.telnetor.android.biz.login.bean.WeixinCodeBean;
import com.telnetor.android.util.Logger;

/**
 * Listens for the WeChat login broadcast and binds the account using the returned code wrapped as
 * JSON.
 */
class WeixinBindReceiver extends BroadcastReceiver {
	private final BindListActivity activity;

	WeixinBindReceiver(BindListActivity bindListActivity) {
		activity = bindListActivity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// Other actions are ignored, and the code extra is forwarded even when it is null.
		if (TextUtils.equals("weixin.login.success.action",
				intent.getAction())) {
			String code = intent.getStringExtra("code");
			Logger.info("======code===" + code);
			WeixinCodeBean bean = new WeixinCodeBean();
			bean.code = code;
			// Only the JSON text is handed over; the binding itself happens in bindThirdParty.
			activity.bindThirdParty("wechat", activity.gson.toJson(bean));
		}
	}
}
