/*
 * Runnable that writes one bitmap into the disk level of a MultiLevelImageCache.
 * MultiLevelImageCache.putBitmap hands it to its executor so the compress-and-write step does not
 * block the caller.
 */
package com.telnetor.android.image;

import android.graphics.Bitmap;

class DiskWriteTask implements Runnable {
    final String key;
    final Bitmap bitmap;
    final MultiLevelImageCache cache;

    DiskWriteTask(MultiLevelImageCache cache, String key, Bitmap bitmap) {
        this.cache = cache;
        this.bitmap = bitmap;
        this.key = key;
    }

    @Override
    public void run() {
        cache.diskCache.putBitmap(this.key, this.bitmap);
    }
}
