/*
 * Volley image callback that draws a loaded bitmap into the image view of one search-result row
 * holder; the adapter reference is kept alongside that holder.
 */
package com.telnetor.android.biz.search;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;

class ImageLoadListener implements ImageLoader.ImageListener {

	final SearchResultListActivity.SearchResultAdapter adapter;
	final SearchResultListActivity.ResultViewHolder holder;

	ImageLoadListener(SearchResultListActivity.SearchResultAdapter searchResultAdapter, SearchResultListActivity.ResultViewHolder resultViewHolder) {
		this.adapter = searchResultAdapter;
		this.holder = resultViewHolder;
	}

	@Override
	public void onResponse(ImageLoader.ImageContainer container, boolean isImmediate) {
		// Volley can call back once with no bitmap yet, before the load finishes; skipping null
		// keeps the view's current image until the real bitmap arrives.
		if (container.getBitmap() != null) {
			holder.image.setImageBitmap(container.getBitmap());
		}
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		
	}

}
