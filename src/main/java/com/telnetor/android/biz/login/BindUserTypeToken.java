/*
 * Gson TypeToken subclass that captures ResponseEntity<BindUserBean>, so the generic type is kept
 * at runtime; parent only holds the listener that created it.
 */
package com.telnetor.android.biz.login;

import com.telnetor.android.biz.login.bean.BindUserBean;
import com.telnetor.android.biz.model.ResponseEntity;
import com.google.gson.reflect.TypeToken;

class BindUserTypeToken extends
		TypeToken<ResponseEntity<BindUserBean>> {

	final BindUserResponseListener parent;

	BindUserTypeToken(BindUserResponseListener bindUserResponseListener) {
		this.parent = bindUserResponseListener;
	}
}
