/*
 * Captures ResponseEntity<String> as a Gson TypeToken, so getType() on an instance gives the full
 * parameterized type. Each instance keeps the SecondDetailChatGroupListener that created it.
 */
package com.telnetor.android.biz.travels;

import com.telnetor.android.biz.model.ResponseEntity;
import com.google.gson.reflect.TypeToken;

/**
 * Subclassing keeps the generic type, so Gson can parse ResponseEntity<String> despite erasure.
 */
class SecondDetailChatGroupTypeToken extends TypeToken<ResponseEntity<String>> {
	final SecondDetailChatGroupListener parent;

	SecondDetailChatGroupTypeToken(SecondDetailChatGroupListener listener) {
		super();
		parent = listener;
	}
}
