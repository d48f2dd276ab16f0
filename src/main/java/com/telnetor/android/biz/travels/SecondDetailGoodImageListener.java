/*
 * Volley image callback that puts a loaded bitmap into goodImage. It keeps the activity, but its
 * callbacks only touch the image view.
 */
package com.telnetor.android.biz.travels;

import android.widget.ImageView;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;

class SecondDetailGoodImageListener implements ImageLoader.ImageListener
{
	final TravelDetialSecondActivity activity;
	/**
	 * The view that receives the bitmap, fixed when the listener is built, so each image load
	 * needs its own listener.
	 */
	final ImageView goodImage;

	SecondDetailGoodImageListener(TravelDetialSecondActivity activity, ImageView goodImage)
	{
		this.activity = activity;
		this.goodImage = goodImage;
	}

	@Override
	public void onErrorResponse(VolleyError volleyError)
	{

	}

	@Override
	public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate)
	{
		// An immediate null bitmap is skipped, and errors are ignored, so goodImage keeps its
		// previous image.
		if (response.getBitmap() != null)
			goodImage.setImageBitmap(response.getBitmap());
	}

}
