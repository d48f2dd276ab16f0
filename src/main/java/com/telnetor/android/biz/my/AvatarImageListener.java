/*
 * Volley image callback that draws a loaded bitmap into the cover view of one list row's
 * ViewHolder; a failed load leaves the view as it is.
 */
package com.telnetor.android.biz.my;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;

class AvatarImageListener implements ImageLoader.ImageListener {
    final MyTravelActivitySecond.MyTravelSecondAdapter adapter;
    final MyTravelActivitySecond.MyTravelSecondAdapter.ViewHolder viewHolder;

    AvatarImageListener(MyTravelActivitySecond.MyTravelSecondAdapter adapter, MyTravelActivitySecond.MyTravelSecondAdapter.ViewHolder viewHolder) {
        this.adapter = adapter;
        this.viewHolder = viewHolder;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {

    }

    @Override
    public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
        // Volley may call this first with isImmediate true and a null bitmap, which clears the
        // cover until the real bitmap arrives.
        if (response != null) {
            viewHolder.coverView.setImageBitmap(response.getBitmap());
        }
    }
}
