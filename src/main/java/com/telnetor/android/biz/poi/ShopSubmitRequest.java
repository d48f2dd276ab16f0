/*
 * Builds the form parameters for a shop submission. They are read from the old add-shop activity's
 * fields when Volley asks for them, not when the request is created. Address and phone are sent
 * only when they are non-blank after trimming; position, category and name are always sent.
 */
package com.telnetor.android.biz.poi;

import android.text.TextUtils;

import com.android.volley.Response;
import com.telnetor.android.net.ApiStringRequest;
import com.telnetor.android.util.Logger;

import java.util.HashMap;
import java.util.Map;

class ShopSubmitRequest extends ApiStringRequest {
	  final OldAddShopActivity activity;
	 final String shopName;

	ShopSubmitRequest(OldAddShopActivity activity,int method, String url, Response.Listener listener, Response.ErrorListener errorListener,String shopName) {
		super(method, url, listener, errorListener);
		this.activity=activity;
		this.shopName=shopName;
	}

	@Override
	protected Map<String, String> getParams() {
		Map<String, String> map = new HashMap<String, String>();
		String addressText = activity.shopAddressEdit.getText().toString().trim();
		Logger.info("=====addressText==="+addressText);
		if(!TextUtils.isEmpty(addressText)){
			map.put("address", addressText);
		}
		String phoneText = activity.shopPhoneEdit.getText().toString().trim();
		if(!TextUtils.isEmpty(phoneText)){
			map.put("tel", phoneText);
		}
	
		// selectedPosition must be set before the request is sent, or reading its latitude throws.
		map.put("lat", activity.selectedPosition.latitude+"");
		map.put("lng", activity.selectedPosition.longitude+"");
		
		String typeText = activity.shopTypeView.getText().toString().trim();
		
		map.put("keyword", shopName);
		// The one picked type fills both category fields, and the shop name doubles as the
		// keyword; a type text of "X" gives firstCategory=X and secondCategory=X.
		map.put("firstCategory", typeText);
		map.put("secondCategory", typeText);
		map.put("shopName", shopName);
		Logger.info("======map===="+map.toString());
		return map;
	}

	
}
