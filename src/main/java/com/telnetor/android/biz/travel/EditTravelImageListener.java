/*
 * Volley image callback that shows the travel cover: coverImage is made visible and then given the
 * loaded bitmap.
 */
package com.telnetor.android.biz.travel;

import android.view.View;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;

class EditTravelImageListener implements ImageLoader.ImageListener {
    final EditTravelActivity activity;

    EditTravelImageListener(EditTravelActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {

    }

    @Override
    public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
        // Runs on every response, including Volley's immediate one, which may not carry a bitmap
        // yet.
        activity.coverImage.setVisibility(View.VISIBLE);
        activity.coverImage.setImageBitmap(response.getBitmap());
    }
}
