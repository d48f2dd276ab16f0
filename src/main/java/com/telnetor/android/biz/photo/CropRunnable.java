/*
 * Runs off the main thread to write the cropped bitmap to the activity's temp path, then hands
 * that path back as the crop_path extra with RESULT_OK and finishes.
 */
package com.telnetor.android.biz.photo;

import android.app.Activity;
import android.content.Intent;

class CropRunnable implements Runnable {

    final CropClickListener listener;

    CropRunnable(CropClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        // The file is written before the result is set, so crop_path points at a finished file
        // once the activity closes.
        CropImageActivity.saveBitmapToFile(listener.view.getCropImage(), listener.activity.tempImagePath);
        Intent result = new Intent();
        result.putExtra("crop_path", listener.activity.tempImagePath);
        listener.activity.setResult(Activity.RESULT_OK, result);
        listener.activity.finish();
    }
}
