/*
 * Handles the server reply to a shop submission. The reply string is parsed with the activity's
 * Gson into a response holding a ShopEntity. A null parse does nothing, and a non-200 code shows
 * the message as a toast. A 200 returns the shop to the caller as the "shop" extra with RESULT_OK
 * and closes the screen.
 */
package com.telnetor.android.biz.poi;

import android.app.Activity;
import android.content.Intent;

import com.android.volley.Response;
import com.telnetor.android.biz.model.ResponseEntity;
import com.telnetor.android.biz.model.ShopEntity;
import com.telnetor.android.util.Logger;
import com.telnetor.android.util.ViewUtils;

class ShopSubmitListener implements Response.Listener {
 final OldAddShopActivity activity;
	
	ShopSubmitListener(OldAddShopActivity activity){
		this.activity=activity;
	}

	public void handleResponse(String response) {
		Logger.info("====result===" + response);
		ResponseEntity<ShopEntity> t = activity.gson.fromJson(response, new ShopSubmitResponseType(this).getType());
		if (t == null) {
			return;
		} else if (t.code != 200) {
			// Concatenating with an empty string turns a null message into the text "null" rather
			// than throwing.
			ViewUtils.showToast(activity, "" + t.message);
		} else {
			// 成功
			Intent data = new Intent();
			data.putExtra("shop", t.data);
			activity.setResult(Activity.RESULT_OK, data);
			activity.finish();
		}
	}

	@Override
	public void onResponse(Object arg0) {
		// The cast assumes the request delivered a String.
		handleResponse((String)arg0);
	}

}
