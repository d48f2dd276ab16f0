/*
 * Process-wide holder for Volley image loading. getInstance lazily creates one shared object. init
 * builds the chosen cache plus a new request queue and ImageLoader, and the other methods forward
 * to those. init must run before loadImage, cancelRequests, getImageLoader or flush, because those
 * fields are null until then; CBKApplication.onCreate calls it with CacheMode.BOTH. Calling init
 * again replaces the cache, queue and loader.
 */
package com.telnetor.android.image;

import android.content.Context;
import android.graphics.Bitmap;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;
import com.telnetor.android.core.BaseApplication;

public class ImageLoaderManager {
    private static ImageLoaderManager instance;
    private RequestQueue requestQueue;
    private ImageLoader imageLoader;
    public ImageLoader.ImageCache imageCache;

    public static ImageLoaderManager getInstance() {
        if (instance == null) {
            instance = new ImageLoaderManager();
        }
        return instance;
    }

    public void init(Context context, String cacheName, int maxSize, Bitmap.CompressFormat format,
                     int quality, CacheMode cacheMode) {

        // MEMORY and DISK each build a single-level cache. BOTH falls to the default branch and
        // builds MultiLevelImageCache.
        switch (cacheMode) {
            case MEMORY:
                imageCache = new MemoryImageCache(maxSize);
                break;

            case DISK:
                imageCache = new DiskImageCache(context, cacheName, maxSize, format, quality);
                break;

            default:
                imageCache = new MultiLevelImageCache(context, cacheName, maxSize, format, quality);
        }
        // The queue is built from BaseApplication's application context, not from the context
        // passed to init.
        requestQueue = Volley.newRequestQueue(BaseApplication.getAppContext());
        imageLoader = new ImageLoader(requestQueue, imageCache);
    }

    public enum CacheMode {
        DISK, MEMORY, BOTH
    }


    public void cancelRequests(RequestQueue.RequestFilter filter) {
        requestQueue.cancelAll(filter);
    }

    public void loadImage(String url, ImageLoader.ImageListener listener) {
        imageLoader.get(url, listener);
    }

    public ImageLoader getImageLoader() {
        return imageLoader;
    }

    public RequestQueue getRequestQueue() {
        return requestQueue;
    }

    /**
     * Only disk-backed caches are flushed. A MemoryImageCache has nothing to write, so it is
     * skipped.
     */
    public void flush() {
        if (imageCache instanceof MultiLevelImageCache) {
            ((MultiLevelImageCache) imageCache).flush();
        } else if (imageCache instanceof DiskImageCache) {
            ((DiskImageCache) imageCache).flush();
        }
    }

}
