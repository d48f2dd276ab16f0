/*
 * Volley image callback for a followed-feed row that puts the arriving bitmap into the holder's
 * avatarView. Errors leave the default head icon that the adapter set before the load started.
 */
package com.telnetor.android.biz.index.fragment;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;

class FollowAvatarLoadListener implements ImageLoader.ImageListener{
	final IndexFollowFragment.IndexTraveAdapter adapter;
	final IndexFollowFragment.FollowItemHolder holder;
	
	FollowAvatarLoadListener(IndexFollowFragment.IndexTraveAdapter adapter,
			IndexFollowFragment.FollowItemHolder holder) {
		this.adapter = adapter;
		this.holder = holder;
	}

	@Override
	public void onErrorResponse(VolleyError error) {}
	@Override
	public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
		// A null bitmap comes with Volley's immediate callback on a cache miss, so nothing is
		// drawn until the real image arrives.
		if (response.getBitmap() != null) {
			holder.avatarView.setImageBitmap(response.getBitmap());
		}
	}
	
}
