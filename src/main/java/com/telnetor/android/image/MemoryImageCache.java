/*
 * In-memory LRU ImageCache for Volley. Its limit is one eighth of the maximum heap, computed once
 * when the class loads, and is measured in bytes because sizeOf returns each bitmap's byte size.
 */
package com.telnetor.android.image;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

import com.android.volley.toolbox.ImageLoader;

public class MemoryImageCache extends LruCache<String, Bitmap> implements ImageLoader.ImageCache {

    private static final int cacheSize = (int) (Runtime.getRuntime().maxMemory() / 8);
    private final String cacheName = "mem-cache";

    public MemoryImageCache(int maxSize) {
        super(cacheSize);

    }

    @Override
    protected int sizeOf(String key, Bitmap bitmap) {
        return getBitmapSize(key, bitmap);
    }

    protected int getBitmapSize(String key, Bitmap bitmap) {
        // Example: a 100x100 ARGB_8888 bitmap has 400 row bytes, so it counts 400 * 100 = 40,000
        // bytes against the limit.
        return bitmap.getRowBytes() * bitmap.getHeight();
    }

    @Override
    public Bitmap getBitmap(String key) {
        return get(key);
    }

    @Override
    public void putBitmap(String key, Bitmap value) {
        put(key, value);
    }
}
