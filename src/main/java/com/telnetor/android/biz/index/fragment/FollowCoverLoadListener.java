/*
 * Volley image callback for a followed-feed row's cover that swaps the loaded bitmap into the
 * holder's coverImage. A failed load keeps the placeholder background that setItemView set before
 * requesting the image.
 */
package com.telnetor.android.biz.index.fragment;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;

// ImageLoader 加载图片接口
class FollowCoverLoadListener implements ImageLoader.ImageListener{
	final IndexFollowFragment.IndexTraveAdapter adapter;
	final IndexFollowFragment.FollowItemHolder holder;
	
	FollowCoverLoadListener(IndexFollowFragment.IndexTraveAdapter adapter,
			IndexFollowFragment.FollowItemHolder holder) {
		this.adapter = adapter;
		this.holder = holder;
	}

	@Override
	public void onErrorResponse(VolleyError error) {}
	@Override
	public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
		// Skips the null bitmap Volley passes while the image is still loading.
		if (response.getBitmap() != null) {
			holder.coverImage.setImageBitmap(response.getBitmap());
		}
	}
	
}
