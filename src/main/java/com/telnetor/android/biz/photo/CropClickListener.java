/*
 * Handles the crop confirm tap by starting a new background thread that runs CropRunnable, which
 * reads the activity and crop view held here.
 */
package com.telnetor.android.biz.photo;

import android.view.View;

class CropClickListener implements View.OnClickListener {

    final CropImageActivity activity;
    final CropImageView view;

    CropClickListener(CropImageActivity activity, CropImageView view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        new Thread(new CropRunnable(this)).start();
    }
}
