/*
 * Volley image callback for a result list row: it sets the thumbnail on the row holder when a
 * bitmap is present and ignores load errors.
 */
package com.telnetor.android.biz.goods;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;

class ThumbnailListener implements ImageLoader.ImageListener {
    final GoodsResuleListActivity.GoodsSearchAdapter adapter;
    final GoodsResuleListActivity.GoodsSearchAdapter.ItemViewHolder holder;

    ThumbnailListener(
            GoodsResuleListActivity.GoodsSearchAdapter goodsSearchAdapter,
            GoodsResuleListActivity.GoodsSearchAdapter.ItemViewHolder itemViewHolder) {
        adapter = goodsSearchAdapter;
        holder = itemViewHolder;
    }

    @Override
    public void onErrorResponse(VolleyError volleyerror) {
    }

    @Override
    public void onResponse(ImageLoader.ImageContainer imagecontainer, boolean flag) {
        // ImageLoader may call with a null bitmap first, while the image is still loading;
        // skipping it leaves the current image until the real bitmap arrives.
        if (imagecontainer.getBitmap() != null)
            holder.goodsImage.setImageBitmap(imagecontainer.getBitmap());
    }
}
