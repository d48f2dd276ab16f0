/*
 * Receives the QQ profile result and forwards the response object to the fragment's handler as
 * message 0, so the view updates run in QqInfoHandler; cancel and error are ignored.
 */
package com.telnetor.android.biz.login.auth;

import android.os.Message;

import com.telnetor.android.util.Logger;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

class QqUserInfoListener implements IUiListener
{
	final LoginInputFragment fragment;
	
	QqUserInfoListener(LoginInputFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public void onCancel()
	{

	}

	@Override
	public void onComplete(Object response)
	{
		Logger.info("======response===" + response);
		Message msg = new Message();
		msg.obj = response;
		// QqInfoHandler acts only on what == 0.
		msg.what = 0;
		fragment.handler.sendMessage(msg);
	}

	@Override
	public void onError(UiError e)
	{

	}

}
