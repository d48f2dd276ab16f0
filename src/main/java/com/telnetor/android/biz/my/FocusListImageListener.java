/*
 * Receives an avatar loaded for one row of the second focus list adapter and sets the bitmap on
 * that row's holder. Load errors are ignored, so the avatar stays as it was.
 */
package com.telnetor.android.biz.my;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;

class FocusListImageListener implements ImageLoader.ImageListener {
    final FocusListActivitySecond.FocusListAdapter adapter;

    final FocusListActivitySecond.FocusListAdapter.ViewHolder holder;

    FocusListImageListener(FocusListActivitySecond.FocusListAdapter adapter, FocusListActivitySecond.FocusListAdapter.ViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
    }

    @Override
    public void onResponse(ImageLoader.ImageContainer imageContainer, boolean isimmediate) {
        // On the immediate callback, Volley passes a container whose bitmap may be null until the
        // image has been fetched.
        if (imageContainer != null) {
            holder.avatar
                    .setImageBitmap(imageContainer.getBitmap());
        }
    }
}
