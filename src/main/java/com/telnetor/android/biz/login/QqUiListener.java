/*
 * Forwards a completed QQ SDK request to the bound-accounts activity's handler, with message what
 * 0 and the response as obj, so QqUserHandler processes it; cancel and error do nothing.
 */
package com.telnetor.android.biz.login;

import android.os.Message;

import com.telnetor.android.util.Logger;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

class QqUiListener implements IUiListener {
	private final BindListActivity activity;

	QqUiListener(BindListActivity bindListActivity) {
		activity = bindListActivity;
	}

	@Override
	public void onCancel() {
	}

	@Override
	public void onComplete(Object response) {
		Logger.info("======response===" + response);
		Message msg = new Message();
		msg.obj = response;
		msg.what = 0;
		activity.handler.sendMessage(msg);
	}

	@Override
	public void onError(UiError uiError) {
	}

}
