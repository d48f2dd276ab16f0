/*
 * Volley image callback that shows a loaded bitmap in the holder's firstImage view; failed loads
 * leave the view unchanged.
 */
package com.telnetor.android.biz.index;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;

class SecondImageListener implements ImageLoader.ImageListener {

    final RecommendListActivity.IndexTraveAdapter adapter;
    final RecommendListActivity.AuthorViewHolder holder;

    SecondImageListener(RecommendListActivity.IndexTraveAdapter adapter, RecommendListActivity.AuthorViewHolder holder) {
        this.adapter= adapter;
        this.holder = holder;
    }

    public void onErrorResponse(VolleyError volleyerror) {
    }

    public void onResponse(ImageLoader.ImageContainer imagecontainer, boolean flag) {
        // A null bitmap comes when the image is still loading, so only a real bitmap is set.
        if (imagecontainer.getBitmap() != null) {

            holder.firstImage.setImageBitmap(imagecontainer.getBitmap());

        }
    }
}
