/*
 * Decodes one bitmap off the calling thread for a plain image view, stores it in the shared cache
 * under key, and posts ImageCallbackRunnable to the cache's handler so the callback gets the view,
 * bitmap and url on that handler's thread. The bitmap field is written by run and read afterwards
 * by the posted runnable.
 */
package com.telnetor.android.biz.photo;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.telnetor.android.util.BitmapUtils;

class ImageLoadThread extends Thread {

    final BitmapCache cache;
    final boolean useFile;
    final String path;
    final String url;
    final int reqSize;
    final String key;
    final BitmapCache.ImageLoadCallback callback;
    final ImageView view;

    Bitmap bitmap;

    ImageLoadThread(BitmapCache cache, boolean useFile, String path, String url, int reqSize, String key, BitmapCache.ImageLoadCallback callback, ImageView view) {
        this.cache = cache;
        this.useFile = useFile;
        this.path = path;
        this.url = url;
        this.reqSize = reqSize;
        this.key = key;
        this.callback = callback;
        this.view = view;
    }

    @Override
    public void run() {
        try {
            if (useFile) {
                // With useFile the local file is decoded first using sampling options sized for
                // 1280 by 1280; if that yields null, decoding falls back to the url at reqSize.
                BitmapFactory.Options options = BitmapUtils.sampleOptions(path, 1280, 1280);
                bitmap = BitmapFactory.decodeFile(path, options);
                if (bitmap == null) {
                    bitmap = cache.decodeSampledBitmap(url, reqSize);
                }
            } else {
                bitmap = cache.decodeSampledBitmap(url, reqSize);
            }
        } catch (OutOfMemoryError ignore) {

        } catch (Exception ignore) {

        }

        // A failed load delivers null (the placeholder of the old TestPicActivity is not in this
        // build): putBitmap skips it and the callbacks check for null.

        cache.putBitmap(key, bitmap);

        // Without a callback the decoded bitmap is only stored in the cache.
        if (callback != null) {
            cache.handler.post(new ImageCallbackRunnable(this));
        }
    }
}
