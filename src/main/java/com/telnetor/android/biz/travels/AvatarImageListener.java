/*
 * Draws a downloaded avatar bitmap into the circular image view that the activity passes in. Load
 * errors are ignored, so the view keeps whatever image it already shows.
 */
package com.telnetor.android.biz.travels;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.telnetor.android.widget.CircleImageView;

class AvatarImageListener implements ImageLoader.ImageListener {
    final TravelDetailActivity activity;
    final CircleImageView civAvatar;

    AvatarImageListener(TravelDetailActivity activity, CircleImageView circleImageView) {
        this.activity = activity;
        this.civAvatar = circleImageView;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
    }

    @Override
    public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
        // Volley can call back first with no bitmap while the download is still running, so a null
        // bitmap is skipped and the current image is kept.
        if (response.getBitmap() != null) {
            this.civAvatar.setImageBitmap(response.getBitmap());
        }
    }
}
