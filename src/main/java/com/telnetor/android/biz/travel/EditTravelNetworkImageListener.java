/*
 * Delivers Volley image results for one row of EditTravelActivity's NetworkImageAdapter and writes
 * each bitmap straight into the view holder captured at construction.
 */
package com.telnetor.android.biz.travel;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;

/**
 * Puts a loaded bitmap into the row's image view. A null bitmap, as Volley sends immediately on a
 * cache miss, leaves the current image.
 */
class EditTravelNetworkImageListener implements ImageLoader.ImageListener {
    final EditTravelActivity.NetworkImageAdapter adapter;
    /**
     * The holder is fixed when the listener is made, so a late result still goes to this same
     * holder even if the row was rebound meanwhile.
     */
    final EditTravelActivity.NetworkImageAdapter.ViewHolder holder;

    EditTravelNetworkImageListener(EditTravelActivity.NetworkImageAdapter adapter, EditTravelActivity.NetworkImageAdapter.ViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    /**
     * Errors are swallowed, and the image view keeps whatever it already showed.
     */
    @Override
    public void onErrorResponse(VolleyError error) {

    }

    @Override
    public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
        if (response.getBitmap() != null) {
            holder.image.setImageBitmap(response.getBitmap());
        }
    }
}
