/*
 * Puts a loaded item image into the row's view holder; a failed load is only logged and leaves the
 * view as it was.
 */
package com.telnetor.android.biz.business;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.telnetor.android.util.Logger;

class ShopItemImageListener implements ImageLoader.ImageListener {
    final ShopDetailActivity.ShopItemsAdapter adapter;
    final ShopDetailActivity.ShopItemsAdapter.GoodsViewHolder holder;

    ShopItemImageListener(ShopDetailActivity.ShopItemsAdapter adapter, ShopDetailActivity.ShopItemsAdapter.GoodsViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onErrorResponse(VolleyError arg0) {
        Logger.info("====onErroResponse");
    }

    @Override
    public void onResponse(ImageLoader.ImageContainer response, boolean is) {
        // Volley's ImageLoader can call back at once with no bitmap while the request is still
        // running, so only a real bitmap is set.
        if (response.getBitmap() != null) {
            holder.image.setImageBitmap(response.getBitmap());
        }
    }
}
