package com.telnetor.android.biz.usercenter;

import android.widget.Toast;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;

/**
 * this listener is used to show a loaded image in the cover view
 *
 */
class UserApplyAvatarImageListener implements ImageLoader.ImageListener {
    private final UserApplyActivity activity;

    /**
     * Create image listener for user apply.
     *
     */
    UserApplyAvatarImageListener(final UserApplyActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // A failed load only shows a short toast; the current image stays as it was.
        Toast.makeText(activity, "image load error", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
        // A callback without a bitmap, such as the immediate one while loading, leaves the current
        // image in place.
        if (response.getBitmap() != null) {
            activity.coverImage.setImageBitmap(response.getBitmap());
        }
    }
}
