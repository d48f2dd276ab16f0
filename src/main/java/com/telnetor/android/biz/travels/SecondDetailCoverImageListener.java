/*
 * Volley image callback for the travel cover. Once a bitmap arrives, it swaps the loading
 * placeholder for the cover image.
 */
package com.telnetor.android.biz.travels;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;

class SecondDetailCoverImageListener implements ImageLoader.ImageListener
{
	final TravelDetialSecondActivity activity;
	final ImageView travelCover;
	/**
	 * Placeholder shown while the cover loads. It is hidden only in onResponse, once a non-null
	 * bitmap is set.
	 */
	final LinearLayout loading;

	SecondDetailCoverImageListener(TravelDetialSecondActivity activity, ImageView travelCover, LinearLayout loading)
	{
		this.activity = activity;
		this.travelCover = travelCover;
		this.loading = loading;
	}

	@Override
	public void onErrorResponse(VolleyError error)
	{

	}

	@Override
	public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate)
	{
		// Volley can first answer immediately with an empty container. The loading view stays
		// until a real bitmap arrives, and it also stays on errors.
		if (response.getBitmap() != null)
		{
			travelCover.setImageBitmap(response.getBitmap());
			loading.setVisibility(View.GONE);
			// The bitmap is set first, so the cover becomes visible already holding the image.
			travelCover.setVisibility(View.VISIBLE);
		}
	}

}
