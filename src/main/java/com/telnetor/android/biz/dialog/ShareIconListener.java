/*
 * Volley image callback that puts the loaded bitmap into ShareLinkDialog's icon. A null bitmap or
 * a failed load leaves the icon as the layout set it.
 */
package com.telnetor.android.biz.dialog;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;

class ShareIconListener implements ImageLoader.ImageListener {
    final ShareLinkDialog owner;

    ShareIconListener(ShareLinkDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(ImageLoader.ImageContainer container, boolean b) {
        if (container.getBitmap() != null) {
            owner.iconView.setImageBitmap(container.getBitmap());
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
    }
}
