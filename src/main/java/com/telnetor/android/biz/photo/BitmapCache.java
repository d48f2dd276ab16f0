/*
 * Activity base that keeps bitmaps in a map of soft references, keyed by local path or, if there
 * is none, by URL. loadImage and loadGpuImage follow the same flow: pick the key, pass a live
 * cached bitmap straight to the callback, or else start a new loader thread given this instance,
 * the key and the callback. putBitmap writes to that map.
 */
package com.telnetor.android.biz.photo;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;

import java.io.IOException;
import java.lang.ref.SoftReference;
import java.util.HashMap;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageView;

public class BitmapCache extends Activity {

	public interface ImageLoadCallback {
		void onImageLoaded(ImageView imageView, Bitmap bitmap, Object... params);

		void onGpuImageLoaded(GPUImageView gpuImageView, Bitmap bitmap, Object... params);
	}

	public final String logTag = getClass().getSimpleName();

	/**
	 * Uses two passes: inJustDecodeBounds first reads only the size, then scale grows until both
	 * sides shifted right fit within maxSize. For 4000x3000 and maxSize 1024, shifts 0 and 1 leave
	 * widths 4000 and 2000, and shift 2 gives 1000x750, so inSampleSize becomes 4. maxSize should
	 * be positive.
	 */
	public Bitmap decodeSampledBitmap(String imagePath, int maxSize) throws IOException {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(imagePath, options);
		int scale = 0;
		while ((options.outWidth >> scale) > maxSize || (options.outHeight >> scale) > maxSize) {
			++scale;
		}
		options.inSampleSize = (int) Math.pow(2, scale);
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeFile(imagePath, options);
	}

	/**
	 * Soft references let the garbage collector free bitmaps under memory pressure; a freed entry
	 * keeps its key but get() returns null, and the load methods treat that as a miss.
	 */
	private HashMap<String, SoftReference<Bitmap>> cache = new HashMap<String, SoftReference<Bitmap>>();

	public HashMap<String, SoftReference<Bitmap>> getCache() {
		return cache;
	}

	/**
	 * Bound to the Looper of the thread that constructs this instance.
	 */
	public Handler handler = new Handler();

	public void loadImage(ImageView imageView, String imagePath, String imageUrl, int maxSize, ImageLoadCallback callback) {
		if (TextUtils.isEmpty(imagePath) && TextUtils.isEmpty(imageUrl)) {
			return;
		}
		boolean isFromSdCard;
		String picIdentify;
		// A local path takes priority over the URL, both as the source and as the cache key.
		if (!TextUtils.isEmpty(imagePath)) {
			isFromSdCard = true;
			picIdentify = imagePath;

		} else if (!TextUtils.isEmpty(imageUrl)) {
			isFromSdCard = false;
			picIdentify = imageUrl;
		} else {
			return;
		}
		if (cache.containsKey(picIdentify)) {
			Bitmap bitmap = cache.get(picIdentify).get();
			if (bitmap != null) {
				if (callback != null) {
					// With a null callback, a cache hit is simply dropped; the extra argument
					// passed here is imageUrl, not the cache key.
					callback.onImageLoaded(imageView, bitmap, imageUrl);
				}
				return;
			}
		}
		new ImageLoadThread(BitmapCache.this, isFromSdCard, imagePath, imageUrl, maxSize, picIdentify, callback, imageView).start();
	}

	public void loadGpuImage(GPUImageView gpuImageView, String imagePath, String imageUrl, int maxSize, ImageLoadCallback callback, GPUImageFilter gpuImageFilter) {
		if (TextUtils.isEmpty(imagePath) && TextUtils.isEmpty(imageUrl)) {
			Log.e(logTag, "no paths pass in");
			return;
		}
		boolean isFromSdCard;
		String picIdentify;
		if (!TextUtils.isEmpty(imagePath)) {
			isFromSdCard = true;
			picIdentify = imagePath;

		} else if (!TextUtils.isEmpty(imageUrl)) {
			isFromSdCard = false;
			picIdentify = imageUrl;
		} else {
			return;
		}
		if (cache.containsKey(picIdentify)) {
			Bitmap bitmap = cache.get(picIdentify).get();
			if (bitmap != null) {
				if (callback != null) {
					// Unlike loadImage, the extra arguments here are the cache key and the filter.
					callback.onGpuImageLoaded(gpuImageView, bitmap, picIdentify, gpuImageFilter);
				}
				return;
			}
		}
		new GpuLoadThread(BitmapCache.this, isFromSdCard, imagePath, imageUrl, maxSize, picIdentify, callback, gpuImageView, gpuImageFilter).start();
	}

	/**
	 * An empty key or a null bitmap is ignored; a key that is already present gets its entry
	 * replaced.
	 */
	public void putBitmap(String identify, Bitmap bitmap) {
		if (!TextUtils.isEmpty(identify) && bitmap != null) {
			cache.put(identify, new SoftReference<Bitmap>(bitmap));
		}
	}
}
