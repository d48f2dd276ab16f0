/*
 * Gson TypeToken subclass that captures ResponseEntity<Boolean> for the unbind reply; parent only
 * holds the listener that created it.
 */
package com.telnetor.android.biz.login;

import com.telnetor.android.biz.model.ResponseEntity;
import com.google.gson.reflect.TypeToken;

class UnbindTypeToken extends TypeToken<ResponseEntity<Boolean>> {

	final UnbindResponseListener parent;

	UnbindTypeToken(UnbindResponseListener unbindResponseListener) {
		this.parent = unbindResponseListener;
	}
}
