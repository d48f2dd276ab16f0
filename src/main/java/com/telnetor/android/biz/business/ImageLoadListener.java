/*
 * Volley image callback that swaps a placeholder layout for the loaded image in a given ImageView.
 * Errors are only logged, so the placeholder stays shown.
 */
package com.telnetor.android.biz.business;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.telnetor.android.util.Logger;

class ImageLoadListener implements ImageLoader.ImageListener {
    final ShopDetailActivity activity;
    final ImageView imageView;
    final LinearLayout layout;

    ImageLoadListener(ShopDetailActivity activity, ImageView imageView, LinearLayout layout) {
        this.activity = activity;
        this.imageView = imageView;
        this.layout = layout;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Logger.info("====onErroResponse");
    }

    @Override
    public void onResponse(ImageLoader.ImageContainer container, boolean isImmediate) {
        // Volley can call onResponse with a null bitmap, for example immediately when the image is
        // not cached; this check keeps the placeholder until the real bitmap arrives, then hides
        // the layout and shows the image.
        if (container.getBitmap() != null) {
            imageView.setImageBitmap(container.getBitmap());
            layout.setVisibility(View.GONE);
            imageView.setVisibility(View.VISIBLE);
        }
    }
}
