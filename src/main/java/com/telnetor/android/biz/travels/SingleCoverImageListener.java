/*
 * Shows a single cover image once Volley delivers its bitmap. It applies the layout params
 * supplied by the activity, sets the bitmap, hides the loading layout and reveals the image.
 * Errors are ignored, so the loading layout stays visible.
 */
package com.telnetor.android.biz.travels;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;

class SingleCoverImageListener implements ImageLoader.ImageListener {
    final TravelDetailActivity activity;
    final LinearLayout loading;
    final RelativeLayout.LayoutParams titleParam;
    final ImageView travelSingleCover;

    SingleCoverImageListener(TravelDetailActivity activity, ImageView imageView, RelativeLayout.LayoutParams layoutParams, LinearLayout linearLayout) {
        this.activity = activity;
        this.travelSingleCover = imageView;
        this.titleParam = layoutParams;
        this.loading = linearLayout;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
    }

    @Override
    public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
        if (response.getBitmap() != null) {
            // The params and views change only for a real bitmap, because a null-bitmap callback
            // can come first while the download runs. Visibility 8 is GONE and 0 is VISIBLE.
            this.travelSingleCover.setLayoutParams(this.titleParam);
            this.travelSingleCover.setImageBitmap(response.getBitmap());
            this.loading.setVisibility(8);
            this.travelSingleCover.setVisibility(0);
        }
    }
}
