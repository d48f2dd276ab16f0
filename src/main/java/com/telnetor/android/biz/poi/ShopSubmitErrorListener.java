/*
 * Volley error listener for the shop submission on the old add-shop screen. It shows the failure
 * as a toast.
 */
package com.telnetor.android.biz.poi;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.telnetor.android.net.ApiError;
import com.telnetor.android.util.ViewUtils;

class ShopSubmitErrorListener implements Response.ErrorListener {
	final OldAddShopActivity activity;
	
	ShopSubmitErrorListener(OldAddShopActivity activity){
		this.activity=activity;
	}
	@Override
	public void onErrorResponse(VolleyError volleyError) {
		// An ApiError with code 200 shows nothing. Other ApiErrors show their own message, and any
		// other error shows a generic network message.
		if (volleyError instanceof ApiError) {
			ApiError error = (ApiError) volleyError;
			// Code 200 ends here silently, before any toast is shown.
			if (error.getCode() == 200)
				return;

			ViewUtils.showToast(activity, volleyError.getMessage());
		} else {
			ViewUtils.showToast(activity, "网络错误");
		}
	}
}
