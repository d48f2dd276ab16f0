/*
 * Gson type token subclass whose getType captures ResponseEntity<UserCollections<Travel>>, so the
 * collections listener can decode the generic envelope; the stored listener is not read here.
 */
package com.telnetor.android.biz.my;

import com.telnetor.android.biz.model.ResponseEntity;
import com.telnetor.android.biz.model.Travel;
import com.telnetor.android.biz.usercenter.model.UserCollections;
import com.google.gson.reflect.TypeToken;

final class OldUserCenterCollectionsTypeToken extends TypeToken<ResponseEntity<UserCollections<Travel>>> {
	
	OldUserCenterCollectionsTypeToken(OldUserCenterCollectionsListener listener) {
		super();
		this.listener = listener;
	}

	final OldUserCenterCollectionsListener listener;
}
