/*
 * Volley image callback that puts a loaded bitmap into the CircleImageView it was created with.
 */
package com.telnetor.android.biz.message;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.telnetor.android.widget.CircleImageView;

/**
 * Puts the group portrait into the share card. Load errors are ignored.
 */
class GroupChatAvatarListener implements ImageLoader.ImageListener {

    final GroupChatActivity activity;
    final CircleImageView imageView;

    GroupChatAvatarListener(GroupChatActivity groupChatActivity, CircleImageView circleImageView) {
        this.activity = groupChatActivity;
        this.imageView = circleImageView;
    }

    /**
     * A failed load leaves whatever the view already shows.
     */
    @Override // com.android.volley.Response.ErrorListener
    public void onErrorResponse(VolleyError volleyError) {
    }

    @Override // com.android.volley.toolbox.ImageLoader.ImageListener
    public void onResponse(ImageLoader.ImageContainer imageContainer, boolean z) {
        // Volley first calls onResponse immediately, with no bitmap while the image is still
        // loading, so the view is set only when a bitmap is present; the later call carries it.
        if (imageContainer.getBitmap() != null) {
            this.imageView.setImageBitmap(imageContainer.getBitmap());
        }
    }
}
