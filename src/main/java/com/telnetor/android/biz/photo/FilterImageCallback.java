/*
 * Receives decoded bitmaps for the filter screen's pager and binds them to their views after
 * passing them through the activity's rotateBitmap with the image found for that url. Each load
 * passes its source url as params[0], and the view's tag holds the url it currently expects, so a
 * result whose url no longer matches the tag is logged and dropped instead of overwriting a
 * recycled view. The GPU variant also reads a filter from params[1] and applies it after the image
 * is set.
 */
package com.telnetor.android.biz.photo;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.telnetor.android.util.Logger;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageView;

class FilterImageCallback implements BitmapCache.ImageLoadCallback {

    final FilterPhotoActivity activity;

    FilterImageCallback(FilterPhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onImageLoaded(ImageView imageView, Bitmap bitmap, Object... params) {
        if (imageView != null && bitmap != null) {
            String url = (String) params[0];
            Logger.info("======url===" + url);
            // Example: a view tagged a.jpg that receives the bitmap for b.jpg is left unchanged.
            if (url != null && url.equals((String) imageView.getTag())) {
                imageView.setImageBitmap(activity.rotateBitmap(bitmap, activity.getImage(url)));
            } else {
                Logger.info("callback, bmp not match");
            }
        } else {
            Logger.info("callback, bmp null");
        }
    }

    @Override
    public void onGpuImageLoaded(GPUImageView imageView, Bitmap bitmap, Object... params) {
        if (imageView != null && bitmap != null) {
            String url = (String) params[0];
            GPUImageFilter filter = (GPUImageFilter) params[1];
            if (url != null && url.equals((String) imageView.getTag())) {
                imageView.setImage(activity.rotateBitmap(bitmap, activity.getImage(url)));
                // A null filter leaves whatever filter the GPU view already has.
                if (filter != null) {
                    imageView.setFilter(filter);
                }
            } else {
                Logger.info("callback, bmp not match");
            }
        } else {
            Logger.info("callback, bmp null");
        }
    }
}
