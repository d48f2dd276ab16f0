package com.telnetor.android.biz.business;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;

/**
 * Puts a loaded bitmap into one grid cell's image view.
 */
class GridImageLoadListener implements ImageLoader.ImageListener {
    final ShopCommentsListActivity.NetworkImageAdapter adapter;
    final ShopCommentsListActivity.NetworkImageAdapter.GridImageHolder holder;

    GridImageLoadListener(ShopCommentsListActivity.NetworkImageAdapter adapter, ShopCommentsListActivity.NetworkImageAdapter.GridImageHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    /**
     * Failures are ignored, and the cell keeps whatever image it showed.
     */
    @Override
    public void onErrorResponse(VolleyError arg0) {

    }

    @Override
    public void onResponse(ImageLoader.ImageContainer response, boolean is) {
        // Volley can report a null bitmap before the real one arrives. Null is skipped so the
        // current image stays.
        if (response.getBitmap() != null) {
            holder.image.setImageBitmap(response.getBitmap());
        }
    }
}
