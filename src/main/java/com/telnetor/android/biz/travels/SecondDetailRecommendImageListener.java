/*
 * Volley image callback for a recommended picture. It writes a loaded bitmap into the view given
 * at construction and keeps a reference to the adapter.
 */
package com.telnetor.android.biz.travels;

import android.widget.ImageView;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;

class SecondDetailRecommendImageListener implements ImageLoader.ImageListener {
	final TravelDetialSecondActivity.TravelDetialAdapter adapter;
	
	/**
	 * Target view fixed per listener, so each image request needs its own instance.
	 */
	final ImageView image;

	SecondDetailRecommendImageListener(TravelDetialSecondActivity.TravelDetialAdapter travelDetialAdapter, ImageView imageview) {
		adapter = travelDetialAdapter;
		image = imageview;
	}

	@Override
	public void onResponse(com.android.volley.toolbox.ImageLoader.ImageContainer ic, boolean isImmediate) {
		// A null bitmap, such as the immediate callback before loading finishes, leaves the
		// current image. Errors are ignored too.
		if (ic.getBitmap() != null)
			image.setImageBitmap(ic.getBitmap());
	}

	@Override
	public void onErrorResponse(VolleyError volleyerror) {
	}

}
