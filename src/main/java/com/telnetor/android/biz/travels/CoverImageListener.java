/*
 * Swaps the loading layout for the travel cover once Volley delivers the bitmap. Errors are
 * ignored, which leaves the loading layout on screen.
 */
package com.telnetor.android.biz.travels;

import android.widget.ImageView;
import android.widget.LinearLayout;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;

class CoverImageListener implements ImageLoader.ImageListener {
    final TravelDetailActivity activity;
    final LinearLayout loading;
    final ImageView travelCover;

    CoverImageListener(TravelDetailActivity activity, ImageView imageView, LinearLayout linearLayout) {
        this.activity = activity;
        this.travelCover = imageView;
        this.loading = linearLayout;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
    }

    @Override
    public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
        // A null bitmap can arrive while the image is still loading, so the views change only for
        // a real bitmap. Visibility 8 (GONE) hides the loading layout and 0 (VISIBLE) shows the
        // cover.
        if (response.getBitmap() != null) {
            this.travelCover.setImageBitmap(response.getBitmap());
            this.loading.setVisibility(8);
            this.travelCover.setVisibility(0);
        }
    }
}
