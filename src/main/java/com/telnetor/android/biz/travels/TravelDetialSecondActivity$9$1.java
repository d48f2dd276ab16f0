package com.telnetor.android.biz.travels;

import com.telnetor.android.biz.model.ResponseEntity;
import com.google.gson.reflect.TypeToken;

/**
 * Subclassing keeps the generic type, so Gson can parse ResponseEntity<String> despite erasure.
 */
class TravelDetialSecondActivity$9$1 extends TypeToken<ResponseEntity<String>> {
	final TravelDetialSecondActivity$9 parent;

	TravelDetialSecondActivity$9$1(TravelDetialSecondActivity$9 travelDetialSecondActivity$9) {
		super();
		parent = travelDetialSecondActivity$9;
	}
}
