/*
 * Two-level ImageCache. Lookups check memory first and then disk, copying disk hits into memory.
 * Stores go into memory at once and onto disk through a two-thread pool. Right after putBitmap the
 * disk copy may not exist yet, but the memory copy serves lookups in the meantime. flush reaches
 * only the disk level.
 */
package com.telnetor.android.image;

import android.content.Context;
import android.graphics.Bitmap;

import com.android.volley.toolbox.ImageLoader;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class MultiLevelImageCache implements ImageLoader.ImageCache {


    private ImageLoader.ImageCache memoryCache;

    /**
     * Package-private so that DiskWriteTask can call putBitmap on it from a pool thread.
     */
    DiskImageCache diskCache;

    /**
     * With two worker threads, at most two disk writes run at once; further DiskWriteTasks wait in
     * the pool's queue.
     */
    private ExecutorService executor = Executors.newFixedThreadPool(2);

    public void flush() {
        diskCache.flush();
    }

    public MultiLevelImageCache(Context context, String cacheName, int maxSize, Bitmap.CompressFormat format,
                                int quality) {
        memoryCache = new MemoryImageCache(maxSize);

        diskCache = new DiskImageCache(context, cacheName, maxSize, format, quality);
    }

    @Override
    public Bitmap getBitmap(String key) {

        // first check the in-memory cache
        Bitmap bitmap = memoryCache.getBitmap(key);

        if (bitmap != null) {
            // return it immediately if found
            return bitmap;
        }

        // not found? check the disk cache
        bitmap = diskCache.getBitmap(key);

        // A disk hit is copied into memory, so the next lookup for the same key skips disk reading
        // and decoding.
        if (bitmap != null) {
            // return it if found
            // also put it in the memory cache for quick access next time
            memoryCache.putBitmap(key, bitmap);

            return bitmap;
        }

        // not found? return null
        return null;
    }

    @Override
    public void putBitmap(String key, Bitmap value) {
        // put it in memory immediately
        memoryCache.putBitmap(key, value);

        // but put in on disk asynchronously
        executor.execute(new DiskWriteTask(this, key, value));
    }

}
