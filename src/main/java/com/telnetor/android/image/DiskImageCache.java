/*
 * Volley ImageCache that stores bitmaps as compressed files in a DiskLruCache under the app's
 * cache directory. Keys are turned into MD5 hex before use, which gives file-safe names of fixed
 * length. Each entry holds one value, at index 0, containing the encoded image. getBitmap decodes
 * the stored bytes on the calling thread, and putBitmap encodes with the format and quality given
 * at construction. Both methods do disk I/O, which is why MultiLevelImageCache runs writes on a
 * pool thread.
 */
package com.telnetor.android.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import com.android.volley.toolbox.ImageLoader;
import com.telnetor.android.util.Logger;
import com.google.common.hash.Hashing;
import com.jakewharton.disklrucache.DiskLruCache;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;

public class DiskImageCache implements ImageLoader.ImageCache {

    private DiskLruCache diskLruCache;
    /**
     * Defaults that stay in force only when opening the cache throws; a successful open replaces
     * them with the constructor arguments.
     */
    private Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.JPEG;
    /**
     * 8 KB buffer size, used by both the write stream and the read stream.
     */
    private static int bufferSize = 8 * 1024;
    private int quality = 90;

    public DiskImageCache(Context context, String cacheName, int maxSize,
                          Bitmap.CompressFormat compressFormat, int quality) {
        try {
            // The directory is created if missing, then opened with app version 1 and one value
            // per entry. If a later open passed a different version number, DiskLruCache would
            // discard every stored entry.
            final File cacheDir = getDiskCacheDir(context, cacheName);

            if (!cacheDir.exists()) {

                // go ahead and create if it doesn't exist
                cacheDir.mkdirs();
            }

            // maxSize is the cache size in bytes
            diskLruCache = DiskLruCache.open(cacheDir, 1, 1, maxSize);
            this.compressFormat = compressFormat;
            this.quality = quality;
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private File getDiskCacheDir(Context context, String uniqueName) {

        // Uses the external cache directory when storage is mounted or cannot be removed, and the
        // internal cache directory otherwise. cacheName becomes a subdirectory inside the chosen
        // one.
        final String cachePath = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                || !Environment.isExternalStorageRemovable() ? context.getExternalCacheDir().getPath()
                : context.getCacheDir().getPath();

        return new File(cachePath + File.separator + uniqueName);
    }

    private String hashKey(String key) {
        // Hashes the key with MD5 using the platform default charset. Guava prints the digest as
        // 32 lowercase hex characters, so every URL maps to a name of that length.
        return Hashing.md5().hashString(key, Charset.defaultCharset()).toString();
    }

    /**
     * Returns the result of compress. Closing the stream in finally flushes the 8 KB buffer into
     * the entry file before putBitmap commits. If compress returns false, putBitmap aborts the
     * edit instead.
     */
    private boolean writeBitmap(Bitmap bitmap, DiskLruCache.Editor editor) throws IOException, FileNotFoundException {

        OutputStream out = null;
        try {
            out = new BufferedOutputStream(editor.newOutputStream(0), bufferSize);

            return bitmap.compress(compressFormat, quality, out);
        } finally {
            if (out != null) {
                out.close();
            }
        }
    }

    /**
     * Returns null when no entry exists for the key, when the stream cannot be opened, or when
     * decoding fails or runs out of memory. The snapshot is always closed in finally, which
     * releases the entry's file.
     */
    @Override
    public Bitmap getBitmap(String key) {
        Bitmap bitmap = null;
        DiskLruCache.Snapshot snapshot = null;

        try {
            final long startTime = System.currentTimeMillis();
            Logger.info("===key====" + key);
            snapshot = diskLruCache.get(hashKey(key));

            if (snapshot == null) {

                // not found
                return null;
            }
            final InputStream in = snapshot.getInputStream(0);

            if (in != null) {

                final BufferedInputStream buffIn = new BufferedInputStream(in, bufferSize);

                // decodeStream returns null for bytes it cannot decode, so a damaged entry reads
                // the same as a miss.
                bitmap = BitmapFactory.decodeStream(buffIn);
            }

        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (snapshot != null) {
                snapshot.close();
            }
        }

        return bitmap;
    }

    /**
     * Pushes buffered DiskLruCache operations to the filesystem. An IOException is printed, not
     * thrown.
     */
    public void flush() {
        try {
            diskLruCache.flush();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void putBitmap(String key, Bitmap bitmap) {

        DiskLruCache.Editor editor = null;
        try {
            // DiskLruCache.edit returns null while another edit of the same key is in progress;
            // that case returns early below.
            editor = diskLruCache.edit(hashKey(key));

            // exists already, need to do nothing
            if (diskLruCache.get(hashKey(key)) != null || editor == null) {
                return;
            }

            // The compress result decides between commit and abort, so a failed encode leaves no
            // partial entry. Any IOException also aborts, and an error from that abort is ignored,
            // so this method never throws.
            if (writeBitmap(bitmap, editor)) {
                editor.commit();
            } else {
                editor.abort();
            }
        } catch (IOException e) {
            if (editor != null) {
                try {
                    editor.abort();
                } catch (IOException ignored) {
                }
            }
        }

    }

}
