/*
 * Volley image callback for HongbaoDialog that writes the loaded bitmap, or a placeholder on
 * failure, straight into the dialog's views.
 */
package com.telnetor.android.biz.dialog;

import android.view.View;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.telnetor.android.R;

class HongbaoImageListener implements ImageLoader.ImageListener {
    final HongbaoDialog hongbaoDialog;

    HongbaoImageListener(HongbaoDialog hongbaoDialog) {
        this.hongbaoDialog = hongbaoDialog;
    }

    @Override
    public void onResponse(ImageLoader.ImageContainer container, boolean immediate) {
        // Volley may call this first without a bitmap while the request is still running. In that
        // case the loading bar stays visible until a later call brings the bitmap.
        if (container.getBitmap() != null) {
            hongbaoDialog.loadingBar.setVisibility(View.GONE);
            hongbaoDialog.hongbaoImage.setVisibility(View.VISIBLE);
            hongbaoDialog.hongbaoImage.setImageBitmap(container.getBitmap());
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // A failed load shows what the dialog shows for a missing URL.
        hongbaoDialog.loadingBar.setVisibility(View.GONE);
        hongbaoDialog.noImageView.setVisibility(View.VISIBLE);
        hongbaoDialog.hongbaoImage.setImageResource(R.drawable.net_image_bg);
        hongbaoDialog.hongbaoImage.setVisibility(View.VISIBLE);
    }
}
