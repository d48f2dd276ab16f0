/*
 * Volley image callback bound to one CommentHolder of ShopCommentsAdapter; a delivered bitmap is
 * set on that holder's image1 view.
 */
package com.telnetor.android.biz.my.fragment;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;

class ShopCommentsImageListener implements ImageLoader.ImageListener {
    final UserCenterGridFragment.ShopCommentsAdapter adapter;
    final UserCenterGridFragment.ShopCommentsAdapter.CommentHolder holder;

    ShopCommentsImageListener(UserCenterGridFragment.ShopCommentsAdapter shopcommentsadapter,
            UserCenterGridFragment.ShopCommentsAdapter.CommentHolder commentholder) {
        adapter = shopcommentsadapter;
        holder = commentholder;
    }

    /**
     * Failures are ignored, which leaves the view's current image in place.
     */
    @Override
    public void onErrorResponse(VolleyError volleyerror) {

    }

    @Override
    public void onResponse(ImageLoader.ImageContainer imagecontainer, boolean flag) {
        // Skips Volley's immediate callback, which carries no bitmap until the image is loaded.
        if (imagecontainer.getBitmap() != null)
            holder.image1.setImageBitmap(imagecontainer.getBitmap());
    }
}
