/*
 * Gson type token capturing ResponseEntity<UserCollections<Travel>>. httpSuccess uses its
 * getType() to parse travel pages when the fragment's position is 0.
 */
package com.telnetor.android.biz.my.fragment;

import com.telnetor.android.biz.model.ResponseEntity;
import com.telnetor.android.biz.model.Travel;
import com.telnetor.android.biz.usercenter.model.UserCollections;
import com.google.gson.reflect.TypeToken;

class TravelCollectionsTypeToken extends TypeToken<ResponseEntity<UserCollections<Travel>>> {
	final UserCenterListFragment fragment;

	TravelCollectionsTypeToken(UserCenterListFragment fragment) {
		this.fragment = fragment;
	}
}
