/*
 * Volley image callback bound to one ImageHolder of the grid's NetworkImageAdapter; a delivered
 * bitmap is set on that holder's image view.
 */
package com.telnetor.android.biz.my.fragment;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;

class NetworkImageAdapterListener implements ImageLoader.ImageListener {
    final UserCenterGridFragment.NetworkImageAdapter adapter;
    final UserCenterGridFragment.NetworkImageAdapter.ImageHolder holder;

    NetworkImageAdapterListener(UserCenterGridFragment.NetworkImageAdapter networkimageadapter,
            UserCenterGridFragment.NetworkImageAdapter.ImageHolder imageholder) {
        adapter = networkimageadapter;
        holder = imageholder;
    }

    /**
     * Failures are ignored, which leaves whatever image the view already shows.
     */
    @Override
    public void onErrorResponse(VolleyError volleyerror) {

    }

    @Override
    public void onResponse(ImageLoader.ImageContainer imagecontainer, boolean flag) {
        // Volley's immediate callback before an uncached image loads carries no bitmap, so it is
        // skipped.
        if (imagecontainer.getBitmap() != null)
            holder.image.setImageBitmap(imagecontainer.getBitmap());
    }
}
