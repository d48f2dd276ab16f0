package com.telnetor.android.biz.poi;

import com.telnetor.android.biz.model.ResponseEntity;
import com.telnetor.android.biz.model.ShopEntity;
import com.google.gson.reflect.TypeToken;

/**
 * Subclassing TypeToken keeps the generic type ResponseEntity<ShopEntity> for Gson to parse into.
 */
class ShopResponseType2 extends TypeToken<ResponseEntity<ShopEntity>> {
	final ShopSubmitListener listener;
	
	ShopResponseType2(ShopSubmitListener listener){
		this.listener=listener;
	}
}
