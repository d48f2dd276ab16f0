/*
 * Volley image callback that puts a loaded bitmap into the holder's image2 view. Errors are
 * ignored. A response with a null bitmap, which ImageLoader can deliver immediately while a
 * request is still pending, leaves the view unchanged.
 */
package com.telnetor.android.biz.my.fragment;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;

class GridCommentImageListener implements ImageLoader.ImageListener {

	final UserCenterGridFragment.ShopCommentsAdapter adapter;
	final UserCenterGridFragment.ShopCommentsAdapter.CommentHolder holder;

	GridCommentImageListener(UserCenterGridFragment.ShopCommentsAdapter adapter,
			UserCenterGridFragment.ShopCommentsAdapter.CommentHolder holder) {
		this.adapter = adapter;
		this.holder = holder;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
	}

	@Override
	public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
		if (response.getBitmap() != null)
			holder.image2.setImageBitmap(response.getBitmap());
	}

}
