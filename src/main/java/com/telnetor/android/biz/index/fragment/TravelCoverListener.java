/*
 * Volley image callback that puts a loaded cover bitmap into the travel row holder's homeImage. A
 * failed load leaves the view unchanged.
 */
package com.telnetor.android.biz.index.fragment;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;

// ImageLoader 加载图片接口
class TravelCoverListener implements ImageLoader.ImageListener{
	final IndexTravelFragment.IndexTraveAdapter adapter;
	final IndexTravelFragment.TravelViewHolder holder;
	
	TravelCoverListener(IndexTravelFragment.IndexTraveAdapter adapter,
			IndexTravelFragment.TravelViewHolder holder) {
		this.adapter = adapter;
		this.holder = holder;
	}

	@Override
	public void onErrorResponse(VolleyError error) {}
	@Override
	public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
		// Ignores the null bitmap Volley sends while the request is still in flight.
		if (response.getBitmap() != null) {
			holder.homeImage.setImageBitmap(response.getBitmap());
		}
	}
	
}
