/*
 * Image-load callback for the album list. It applies a loaded bitmap only while the row's
 * ImageView still carries the tag it was requested with.
 */
package com.telnetor.android.biz.photo;

import android.graphics.Bitmap;
import android.widget.ImageView;

import jp.co.cyberagent.android.gpuimage.GPUImageView;

/**
 * Shows an album's first photo only while the row still asks for it (its tag).
 */
class BucketBitmapCallback implements BitmapCache.ImageLoadCallback {

	final ImageBucketAdapter adapter;

	BucketBitmapCallback(ImageBucketAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onImageLoaded(ImageView imageView, Bitmap bitmap, Object... params) {
		// Rows get recycled, so a slow load for an album that scrolled away would otherwise appear
		// on another album's row.
		if (imageView != null && bitmap != null && params[0] != null && params[0].equals(imageView.getTag())) {
			imageView.setImageBitmap(bitmap);
		}
	}

	/**
	 * Album rows use plain ImageViews, so GPU-image results are ignored.
	 */
	@Override
	public void onGpuImageLoaded(GPUImageView gpuImageView, Bitmap bitmap, Object... params) {
	}
}
