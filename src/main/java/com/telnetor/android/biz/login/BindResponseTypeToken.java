/*
 * Gson TypeToken subclass that captures ResponseEntity<UserInfoBean>, so the generic type is kept
 * at runtime; parent only holds the listener that created it.
 */
package com.telnetor.android.biz.login;

import com.telnetor.android.biz.model.ResponseEntity;
import com.telnetor.android.biz.my.bean.UserInfoBean;
import com.google.gson.reflect.TypeToken;

class BindResponseTypeToken extends
		TypeToken<ResponseEntity<UserInfoBean>> {

	final BindResponseListener parent;

	BindResponseTypeToken(BindResponseListener bindResponseListener) {
		this.parent = bindResponseListener;
	}
}
