/*
 * Puts a downloaded member avatar into the ImageView of one member row in the group-member
 * adapter. Load errors are ignored.
 */
package com.telnetor.android.biz.message;

import android.widget.ImageView;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;

class GroupMemberAvatarListener implements ImageLoader.ImageListener {

    final GroupInfoActivity.GroupMemberAdapter adapter;
    /**
     * The row view the bitmap goes into. It is fixed when the listener is created, so a row view
     * reused for another member could still receive this bitmap.
     */
    final ImageView headImage;

    GroupMemberAvatarListener(GroupInfoActivity.GroupMemberAdapter groupMemberAdapter, ImageView imageView) {
        this.adapter = groupMemberAdapter;
        this.headImage = imageView;
    }

    /**
     * On failure the view keeps its current image, for example a placeholder set earlier.
     */
    @Override // com.android.volley.Response.ErrorListener
    public void onErrorResponse(VolleyError volleyError) {
    }

    @Override // com.android.volley.toolbox.ImageLoader.ImageListener
    public void onResponse(ImageLoader.ImageContainer imageContainer, boolean z) {
        // Skips Volley's first callback, which carries a null bitmap for an image that is not yet
        // cached.
        if (imageContainer.getBitmap() != null) {
            this.headImage.setImageBitmap(imageContainer.getBitmap());
        }
    }
}
