/*
 * Receives the Volley result for one pager page. Once a bitmap is present, it hides that page's
 * loading layout and shows the image in its PhotoView.
 */
package com.telnetor.android.biz.image;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.LinearLayout;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.telnetor.android.util.Logger;

import uk.co.senab.photoview.PhotoView;

class ImageLoadListener implements ImageLoader.ImageListener {
    final LinearLayout loadingLayout;
    final PhotoView photoView;
    final ViewPagerActivity.ImagePagerAdapter pagerAdapter;

    ImageLoadListener(ViewPagerActivity.ImagePagerAdapter pagerAdapter, LinearLayout loadingLayout, PhotoView photoView) {
        this.pagerAdapter = pagerAdapter;
        this.loadingLayout = loadingLayout;
        this.photoView = photoView;
    }

    @Override
    public void onErrorResponse(VolleyError error) {

    }

    @Override
    public void onResponse(ImageLoader.ImageContainer imageContainer, boolean b) {
        // Volley's ImageLoader can call onResponse first with a null bitmap when the image is not
        // cached. Skipping that call keeps the loading layout visible until the real bitmap
        // arrives.
        if (imageContainer.getBitmap() != null) {
            loadingLayout.setVisibility(View.GONE);
            Logger.info("====imageContainer.getBitmap()====="+imageContainer.getBitmap());
            photoView.setVisibility(View.VISIBLE);
            photoView.setImageDrawable(new BitmapDrawable(pagerAdapter.context.getResources(), imageContainer.getBitmap()));
        }
    }
}
