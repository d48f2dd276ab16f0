/*
 * Volley image callback for one image on the travel detail screen: when a bitmap arrives it goes
 * into the given ImageView, the placeholder layout is hidden and the image is shown.
 */
package com.telnetor.android.biz.travel;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;

class TravelImageListener implements ImageLoader.ImageListener {

    final OldTravelDetailActivity activity;
    final ImageView image;
    final LinearLayout layout;

    TravelImageListener(OldTravelDetailActivity activity, ImageView image, LinearLayout layout) {
        this.activity = activity;
        this.image = image;
        this.layout = layout;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
    }

    @Override
    public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
        // Volley may first call back immediately with no bitmap; that call is skipped so the
        // placeholder stays until the image loads.
        if (response.getBitmap() != null) {
            image.setImageBitmap(response.getBitmap());
            // Hidden before the image is shown, so the placeholder and the image are never visible
            // together.
            layout.setVisibility(View.GONE);
            image.setVisibility(View.VISIBLE);
        }
    }
}
