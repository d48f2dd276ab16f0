/*
 * Subclassing TypeToken captures ResponseEntity<UserCollections<Travel>>. This lets Gson
 * deserialize the nested generic reply that TravelListResponseListener reads.
 */
package com.telnetor.android.biz.my;

import com.telnetor.android.biz.model.ResponseEntity;
import com.telnetor.android.biz.model.Travel;
import com.telnetor.android.biz.usercenter.model.UserCollections;
import com.google.gson.reflect.TypeToken;

class TravelListTypeToken extends TypeToken<ResponseEntity<UserCollections<Travel>>> {
	final TravelListResponseListener	listener;
	TravelListTypeToken(TravelListResponseListener listener) {
		this. listener = listener;
	} 
}
