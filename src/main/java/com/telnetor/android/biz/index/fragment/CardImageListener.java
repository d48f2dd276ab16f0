/*
 * Volley image callback that copies a loaded bitmap into a single ImageView of the travel banner
 * pager. A failed load is ignored, so the view keeps whatever image it already showed.
 */
package com.telnetor.android.biz.index.fragment;

import android.widget.ImageView;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;

// ImageLoader 加载图片接口
class CardImageListener implements ImageLoader.ImageListener{
	final IndexTravelFragment.BannerPagerAdapter holder;
	final ImageView imageView;
	
	CardImageListener(IndexTravelFragment.BannerPagerAdapter holder, ImageView imageView) {
		this.holder = holder;
		this.imageView = imageView;
	}

	@Override
	public void onErrorResponse(VolleyError error) {}
	@Override
	public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
		// Volley can first answer with a null bitmap while the download is still pending, so only
		// a real bitmap is applied.
		if (response.getBitmap() != null) {
			imageView.setImageBitmap(response.getBitmap());
		}
	}
	
}
