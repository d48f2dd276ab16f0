/*
 * Receives Volley ImageLoader results for one adapter cell and copies any delivered bitmap into
 * that holder's netImage view. Errors leave the view unchanged. Responses without a bitmap, such
 * as Volley's immediate call before the image arrives, are skipped.
 */
package com.telnetor.android.biz.travel;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;

class NetworkImageLoadListener implements ImageLoader.ImageListener {

	private final AddPlaceActivity.NetworkImageAdapter adapter;
	private final AddPlaceActivity.NetworkImageAdapter.ImageHolder holder;

	NetworkImageLoadListener(AddPlaceActivity.NetworkImageAdapter adapter, AddPlaceActivity.NetworkImageAdapter.ImageHolder holder) {
		this.adapter = adapter;
		this.holder = holder;
	}

	@Override
	public void onErrorResponse(VolleyError arg0) {
	}

	@Override
	public void onResponse(ImageLoader.ImageContainer response, boolean arg1) {
		if (null != response.getBitmap()) {
			holder.netImage.setImageBitmap(response.getBitmap());
		}
	}
}
