/*
 * Gson TypeToken subclass that captures ResponseEntity<Boolean> for the verify reply; parent only
 * holds the listener that created it.
 */
package com.telnetor.android.biz.login;

import com.telnetor.android.biz.model.ResponseEntity;
import com.google.gson.reflect.TypeToken;

class VerifyResponseTypeToken extends TypeToken<ResponseEntity<Boolean>> {

	final VerifyResponseListener parent;

	VerifyResponseTypeToken(VerifyResponseListener verifyResponseListener) {
		this.parent = verifyResponseListener;
	}
}
