/*
 * Subclassing TypeToken keeps the generic type ResponseEntity<ShareBean> readable at runtime
 * through getType(), which a plain class literal loses to erasure; the token also carries its
 * listener.
 */
package com.telnetor.android.biz.travels;

import com.telnetor.android.biz.bean.ShareBean;
import com.telnetor.android.biz.model.ResponseEntity;
import com.google.gson.reflect.TypeToken;

/**
 * Type token so Gson fills ResponseEntity's data field with a ShareBean for the share listener.
 */
class SecondDetailShareTypeToken extends TypeToken<ResponseEntity<ShareBean>>
{
	final SecondDetailShareResponseListener listener;

	SecondDetailShareTypeToken(SecondDetailShareResponseListener listener)
	{
		this.listener = listener;
	}
}
