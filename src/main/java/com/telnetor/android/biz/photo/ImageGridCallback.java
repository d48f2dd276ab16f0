/*
 * Binds bitmaps loaded for the image grid to their views after passing them through the adapter's
 * rotateBitmap. params[0] carries the source url, and a result is applied only when it equals the
 * view's tag, so a recycled view now showing another picture is not overwritten; mismatches and
 * null results are logged under the adapter's TAG.
 */
package com.telnetor.android.biz.photo;

import android.graphics.Bitmap;
import android.util.Log;
import android.widget.ImageView;

import jp.co.cyberagent.android.gpuimage.GPUImageView;

class ImageGridCallback implements BitmapCache.ImageLoadCallback {

    final ImageGridAdapter adapter;

    ImageGridCallback(ImageGridAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onImageLoaded(ImageView imageView, Bitmap bitmap, Object... params) {
        if(imageView != null && bitmap != null) {
            String url = (String) params[0];
            if(url != null && url.equals((String) imageView.getTag())) {
                imageView.setImageBitmap(adapter.rotateBitmap(bitmap, adapter.getImage(url)));
            } else {
                Log.e(adapter.TAG, "callback, bmp not match");
            }
        } else {
            Log.e(adapter.TAG, "callback, bmp null");
        }
    }

    /**
     * This GPU callback has an empty body, so a GPU load reported here changes nothing.
     */
    @Override
    public void onGpuImageLoaded(GPUImageView imageView, Bitmap bitmap, Object... params) {

    }
}
