/*
 * Puts the group's portrait into the group-info header image once Volley delivers the bitmap. The
 * view is then tagged with the ImGroupBean's groupPortraitUri.
 */
package com.telnetor.android.biz.message;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.telnetor.android.biz.message.bean.ImGroupBean;

class GroupPortraitImageListener implements ImageLoader.ImageListener {

    final GroupInfoActivity activity;
    /**
     * The group whose portrait URI is read when the bitmap arrives. It is read at that point, not
     * copied when the listener is built.
     */
    final ImGroupBean bean;

    GroupPortraitImageListener(GroupInfoActivity groupInfoActivity, ImGroupBean imGroupBean) {
        this.activity = groupInfoActivity;
        this.bean = imGroupBean;
    }

    /**
     * A failed portrait load is ignored and the header keeps its current image.
     */
    @Override // com.android.volley.Response.ErrorListener
    public void onErrorResponse(VolleyError volleyError) {
    }

    @Override // com.android.volley.toolbox.ImageLoader.ImageListener
    public void onResponse(ImageLoader.ImageContainer imageContainer, boolean z) {
        // Ignores Volley's first null-bitmap callback for an uncached image. The tag is therefore
        // set only when a real bitmap is shown.
        if (imageContainer.getBitmap() != null) {
            this.activity.headImage.setImageBitmap(imageContainer.getBitmap());
            this.activity.headImage.setTag(this.bean.groupPortraitUri);
        }
    }
}
