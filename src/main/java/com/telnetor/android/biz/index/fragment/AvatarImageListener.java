/*
 * Volley image listener that puts a loaded bitmap into the given CircleImageView. Load errors are
 * ignored, so the view keeps whatever image it already had.
 */
package com.telnetor.android.biz.index.fragment;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.telnetor.android.widget.CircleImageView;

class AvatarImageListener implements ImageLoader.ImageListener {
	private final IndexTravelFragment indexTravelFragment;
	private final CircleImageView view;

	AvatarImageListener(IndexTravelFragment indexTravelFragment, CircleImageView view) {
		this.indexTravelFragment = indexTravelFragment;
		this.view = view;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
	}

	@Override
	public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
		// Volley may call this at once with a null bitmap while the load is still pending, so only
		// a non-null bitmap is applied.
		if (response.getBitmap() != null) {
			view.setImageBitmap(response.getBitmap());
		}
	}
}
