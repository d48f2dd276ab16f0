/*
 * Gson TypeToken for the raw ResponseEntity type used to parse the send-code reply; parent only
 * holds the listener that created it.
 */
package com.telnetor.android.biz.login;

import com.telnetor.android.biz.model.ResponseEntity;
import com.google.gson.reflect.TypeToken;

class SendCodeTypeToken extends TypeToken<ResponseEntity> {

	final SendCodeResponseListener parent;

	SendCodeTypeToken(SendCodeResponseListener sendCodeResponseListener) {
		this.parent = sendCodeResponseListener;
	}
}
