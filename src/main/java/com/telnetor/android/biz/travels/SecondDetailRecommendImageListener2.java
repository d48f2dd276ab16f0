/*
 * Image callback that works like SecondDetailRecommendImageListener. It writes a non-null bitmap
 * into the view passed at construction and does nothing else.
 */
package com.telnetor.android.biz.travels;

import android.widget.ImageView;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;

class SecondDetailRecommendImageListener2 implements ImageLoader.ImageListener {
	final TravelDetialSecondActivity.TravelDetialAdapter adapter;

	/**
	 * Target view fixed at construction.
	 */
	final ImageView image;

	SecondDetailRecommendImageListener2(TravelDetialSecondActivity.TravelDetialAdapter travelDetialAdapter, ImageView imageview) {
		adapter = travelDetialAdapter;
		image = imageview;
	}

	@Override
	public void onResponse(com.android.volley.toolbox.ImageLoader.ImageContainer ic, boolean isImmediate) {
		// The image is set only once a bitmap exists. A failed load leaves the view as it was.
		if (ic.getBitmap() != null)
			image.setImageBitmap(ic.getBitmap());
	}

	@Override
	public void onErrorResponse(VolleyError volleyerror) {
	}

}
