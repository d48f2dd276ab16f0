/*
 * Volley image callback that NetworkImageAdapter.setItemView uses to put a loaded bitmap into one
 * grid cell's image view. Errors are ignored. A null bitmap, which an immediate response for an
 * uncached image carries, leaves the placeholder background showing.
 */
package com.telnetor.android.biz.my.fragment;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;

class NetworkImageListener implements ImageLoader.ImageListener {
	final UserCenterListFragment.NetworkImageAdapter adapter;
	final UserCenterListFragment.NetworkImageAdapter.ImageViewHolder holder;

	NetworkImageListener(UserCenterListFragment.NetworkImageAdapter adapter,
			UserCenterListFragment.NetworkImageAdapter.ImageViewHolder holder) {
		this.adapter = adapter;
		this.holder = holder;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
	}

	@Override
	public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
		if (response.getBitmap() != null)
			holder.image.setImageBitmap(response.getBitmap());
	}
}
