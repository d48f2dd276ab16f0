/*
 * Shows an avatar image that Volley's ImageLoader has fetched for the avatar-upload task. The
 * bitmap goes into the activity's headImage, and the view is tagged with the URI it was loaded
 * from.
 */
package com.telnetor.android.biz.message;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;

class GroupAvatarImageListener implements ImageLoader.ImageListener {

    final GroupInfoActivity.AvatarUploadTask task;
    /**
     * The URI this load was started for. It is copied onto the view's tag only after a bitmap
     * arrives.
     */
    final String portraitUri;

    GroupAvatarImageListener(GroupInfoActivity.AvatarUploadTask avatarUploadTask, String str) {
        this.task = avatarUploadTask;
        this.portraitUri = str;
    }

    /**
     * Errors are ignored, so on a failed load headImage keeps whatever it showed before.
     */
    @Override // com.android.volley.Response.ErrorListener
    public void onErrorResponse(VolleyError volleyError) {
    }

    @Override // com.android.volley.toolbox.ImageLoader.ImageListener
    public void onResponse(ImageLoader.ImageContainer imageContainer, boolean z) {
        // Volley's ImageLoader first calls onResponse with a null bitmap when the image is not
        // cached. The check skips that call and waits for the real delivery.
        if (imageContainer.getBitmap() != null) {
            this.task.activity().headImage.setImageBitmap(imageContainer.getBitmap());
            this.task.activity().headImage.setTag(this.portraitUri);
        }
    }
}
