/*
 * Gson type token for the shop-submit reply.
 */
package com.telnetor.android.biz.poi;

import com.telnetor.android.biz.model.ResponseEntity;
import com.telnetor.android.biz.model.ShopEntity;
import com.google.gson.reflect.TypeToken;

/**
 * Subclassing TypeToken keeps the generic type ResponseEntity<ShopEntity> for Gson to parse into.
 */
class ShopSubmitResponseType extends TypeToken<ResponseEntity<ShopEntity>> {
	/**
	 * The listener is stored with the token.
	 */
	final ShopSubmitListener listener;
	
	ShopSubmitResponseType(ShopSubmitListener listener){
		this.listener=listener;
	}
}
