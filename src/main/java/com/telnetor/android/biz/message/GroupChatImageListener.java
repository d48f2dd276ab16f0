/*
 * Volley image callback for the share card's QR image; it also sets the activity's isLoadImage
 * once a bitmap arrives.
 */
package com.telnetor.android.biz.message;

import android.widget.ImageView;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;

/**
 * Puts the group's QR code into the share card; once it is there the card can be shared
 * (isLoadImage).
 */
class GroupChatImageListener implements ImageLoader.ImageListener {

    final GroupChatActivity activity;
    final ImageView imageView;

    GroupChatImageListener(GroupChatActivity groupChatActivity, ImageView imageView) {
        this.activity = groupChatActivity;
        this.imageView = imageView;
    }

    @Override // com.android.volley.Response.ErrorListener
    public void onErrorResponse(VolleyError volleyError) {
    }

    @Override // com.android.volley.toolbox.ImageLoader.ImageListener
    public void onResponse(ImageLoader.ImageContainer imageContainer, boolean z) {
        // The immediate callback may carry no bitmap, so isLoadImage becomes true only when a real
        // image is shown; a failed load leaves it as it was.
        if (imageContainer.getBitmap() != null) {
            this.imageView.setImageBitmap(imageContainer.getBitmap());
            this.activity.isLoadImage = true;
        }
    }
}
