package com.telnetor.android.biz.usercenter;

import android.widget.Toast;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;

/**
 * this listener is used to show a loaded image in the cover view
 *
 */
class UserApplyImageListener implements ImageLoader.ImageListener {
    private final UserApplyActivity activity;

    /**
     * Create image listener for user apply.
     *
     */
    UserApplyImageListener(final UserApplyActivity userApplyActivity) {
        super();
        this.activity = userApplyActivity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // A failed load only shows a short toast; the current cover image stays as it was.
        Toast.makeText(activity, "image load error", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
        // Volley can call back with no bitmap while the request is still pending, so the old image
        // is kept until one arrives.
        if (response.getBitmap() != null) {
            activity.coverImage.setImageBitmap(response.getBitmap());
        }
    }
}
