/*
 * Volley image callback that shows a loaded bitmap in the share dialog's QR code image and does
 * nothing on a load error.
 */
package com.telnetor.android.biz.dialog;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;

class QrCodeImageListener implements ImageLoader.ImageListener {

    final ShareOrderDialog dialog;
    QrCodeImageListener(ShareOrderDialog shareOrderDialog) {
        super();
        this.dialog = shareOrderDialog;
    }

    @Override
    public void onErrorResponse(VolleyError error) {

    }

    @Override
    public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
        // Skips callbacks that carry no bitmap yet, such as the immediate one Volley makes before
        // the request completes.
        if (response.getBitmap() != null) {
            dialog.qrCodeImage.setImageBitmap(response.getBitmap());
        }
    }
}
