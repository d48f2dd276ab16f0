/*
 * Volley image callback for a travel-list row that puts the loaded bitmap into the holder's avatar
 * view. A failed load is ignored, so the avatar keeps whatever it showed before.
 */
package com.telnetor.android.biz.index.fragment;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;

class TravelAvatarListener implements ImageLoader.ImageListener{
	final IndexTravelFragment.IndexTraveAdapter adapter;
	final IndexTravelFragment.TravelViewHolder holder;
	
	TravelAvatarListener(IndexTravelFragment.IndexTraveAdapter adapter,
			IndexTravelFragment.TravelViewHolder holder) {
		this.adapter = adapter;
		this.holder = holder;
	}

	@Override
	public void onErrorResponse(VolleyError error) {}
	@Override
	public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
		// Volley's immediate callback can carry a null bitmap when the image is not cached yet, so
		// that call is skipped.
		if (response.getBitmap() != null) {
			holder.avatar.setImageBitmap(response.getBitmap());
		}
	}
	
}
