/*
 * Decodes one bitmap off the calling thread for a GPU image view, stores it in the shared cache
 * under key, then posts GpuCallbackRunnable to the cache's handler so the callback receives the
 * view, bitmap, key and filter on that handler's thread. The bitmap field is written by run and
 * read afterwards by the posted runnable.
 */
package com.telnetor.android.biz.photo;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.telnetor.android.util.BitmapUtils;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageView;

class GpuLoadThread extends Thread {

    final BitmapCache cache;
    final boolean useFile;
    final String path;
    final String url;
    final int reqSize;
    final String key;
    final BitmapCache.ImageLoadCallback callback;
    final GPUImageView view;
    final GPUImageFilter filter;

    Bitmap bitmap;

    GpuLoadThread(BitmapCache cache, boolean useFile, String path, String url, int reqSize, String key, BitmapCache.ImageLoadCallback callback, GPUImageView view, GPUImageFilter filter) {
        this.cache = cache;
        this.useFile = useFile;
        this.path = path;
        this.url = url;
        this.reqSize = reqSize;
        this.key = key;
        this.callback = callback;
        this.view = view;
        this.filter = filter;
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

        // Reached even when decoding threw, since out-of-memory and other exceptions are
        // swallowed; bitmap may then be null here and in the callback, so both receivers must
        // accept null.
        cache.putBitmap(key, bitmap);

        // Without a callback the bitmap is only stored in the cache.
        if (callback != null) {
            cache.handler.post(new GpuCallbackRunnable(this));
        }
    }
}
