/*
 * Gson TypeToken for ResponseEntity<JifenBean>. A new instance is made for each reply, and it
 * keeps the listener that created it.
 */
package com.telnetor.android.biz.travels;

import com.telnetor.android.biz.model.ResponseEntity;
import com.telnetor.android.biz.travels.bean.JifenBean;
import com.google.gson.reflect.TypeToken;

/**
 * Type token so Gson fills ResponseEntity's data field with a JifenBean for
 * SecondDetailJifenResponseListener.
 */
class SecondDetailJifenTypeToken extends TypeToken<ResponseEntity<JifenBean>>
{
	final SecondDetailJifenResponseListener listener;

	SecondDetailJifenTypeToken(SecondDetailJifenResponseListener listener)
	{
		this.listener = listener;
	}
}
