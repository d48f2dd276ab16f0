package com.telnetor.android.biz.my.adapter;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;

/**
 * Replaces the placeholder with the loaded bitmap. Volley can first call onResponse with a null
 * bitmap, which is skipped; errors keep the placeholder. The bitmap goes to the holder only while
 * this is its cover's latest request.
 */
class TravelImageListener implements ImageLoader.ImageListener {
	final  MyTravelAdapter	adapter;
	final MyTravelAdapter.TravelViewHolder 	holder;

	TravelImageListener(MyTravelAdapter adapter,MyTravelAdapter.TravelViewHolder holder) {
		this. adapter = adapter;
		this. holder =holder;
		holder.coverImage.setTag(this);
	}

	@Override
	public void onErrorResponse(VolleyError error) {

	}

	@Override
	public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
		if (response.getBitmap() != null && holder.coverImage.getTag() == this) {
			holder. coverImage.setImageBitmap(response.getBitmap());
		}
	}
}
