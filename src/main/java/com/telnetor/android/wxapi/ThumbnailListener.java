/*
 * Receives the icon that SNSShareActivity requests through Volley and stores a 150x150 scaled copy
 * in the activity's thumbBitmap for later shares. Load errors are ignored, which leaves the
 * launcher-icon fallback in place.
 */
package com.telnetor.android.wxapi;

import android.graphics.Bitmap;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.telnetor.android.util.Logger;

class ThumbnailListener implements ImageLoader.ImageListener {
    final SNSShareActivity activity;

    ThumbnailListener(SNSShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
    }

    @Override
    public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
        Bitmap bmp = response.getBitmap();
        Logger.info("===bmp===" + bmp);
        // Volley can call back first with a null bitmap while the request is pending, so only a
        // real image replaces the thumbnail.
        if (bmp != null) {
            Logger.info("===bmp==height====" + bmp.getHeight() + "=====width===" + bmp.getWidth());
            activity.thumbBitmap = Bitmap.createScaledBitmap(bmp, 150, 150, true);
            Logger.info("===thumbBmp==height====" + activity.thumbBitmap.getHeight() + "=====width===" + activity.thumbBitmap.getWidth());
        }
    }
}
