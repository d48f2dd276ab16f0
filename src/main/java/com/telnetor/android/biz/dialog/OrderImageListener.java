/*
 * Volley image callback that puts a loaded bitmap into the share dialog's order image; load errors
 * are ignored, so the view keeps what it already showed.
 */
package com.telnetor.android.biz.dialog;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;

class OrderImageListener implements ImageLoader.ImageListener {

    final ShareOrderDialog dialog;
    OrderImageListener(ShareOrderDialog shareOrderDialog) {
        dialog = shareOrderDialog;
    }

    @Override
    public void onErrorResponse(VolleyError error) {

    }

    @Override
    public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
        // Volley can call onResponse with no bitmap yet, such as the immediate call before the
        // download finishes, so only a real bitmap is set.
        if (response.getBitmap() != null) {
            dialog.orderImage.setImageBitmap(response.getBitmap());
        }
    }
}
