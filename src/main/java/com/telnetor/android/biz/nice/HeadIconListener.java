package com.telnetor.android.biz.nice;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;

class HeadIconListener implements ImageLoader.ImageListener {
   final NiceMainFragment.NiceMainAdapter adapter;
   final NiceMainFragment.NiceMainAdapter.ItemViewHolder holder;

    HeadIconListener(NiceMainFragment.NiceMainAdapter adapter,
                     NiceMainFragment.NiceMainAdapter.ItemViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
        // The row's image view remembers its latest request, head or foot alike.
        holder.image.setTag(this);
    }

    @Override
    public void onErrorResponse(VolleyError error) {
    }

    /**
     * Ignores null bitmaps, such as Volley's immediate cache-miss callback; errors keep the
     * placeholder. The bitmap goes to the holder only while this is its image view's latest
     * request.
     */
    @Override
    public void onResponse(ImageLoader.ImageContainer imageContainer, boolean b) {
        if (imageContainer.getBitmap() != null && holder.image.getTag() == this) {
            holder.image.setImageBitmap(imageContainer.getBitmap());
        }
    }
}
