/*
 * Volley image callback that puts a loaded bitmap into the avatar view of one list row's
 * AuthorViewHolder.
 */
package com.telnetor.android.biz.index;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;

class FirstImageListener implements ImageLoader.ImageListener {

    final RecommendListActivity.IndexTraveAdapter adapter;
    final RecommendListActivity.AuthorViewHolder holder;

    /**
     * Keeps the holder, so the callback writes into the row it was created for.
     */
    FirstImageListener(RecommendListActivity.IndexTraveAdapter adapter, RecommendListActivity.AuthorViewHolder holder) {
        this.adapter= adapter;
        this.holder = holder;
    }

    /**
     * A failed load is ignored, so the avatar keeps whatever image it already showed.
     */
    public void onErrorResponse(VolleyError volleyerror) {
    }

    public void onResponse(ImageLoader.ImageContainer imagecontainer, boolean flag) {
        // ImageLoader can call back with a null bitmap, for example on its immediate call before
        // the image arrives, so only a non-null bitmap replaces the current image.
        if (imagecontainer.getBitmap() != null) {

            holder.avatarView.setImageBitmap(imagecontainer.getBitmap());

        }
    }
}
