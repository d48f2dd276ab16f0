/*
 * Background scan task for the photo picker.
 */
package com.telnetor.android.biz.photo;

/**
 * Scans the device's photos off the main thread, then tells mainHandler to show them.
 */
class ScanRunnable implements Runnable {

	final ImageGridActivity activity;

	ScanRunnable(ImageGridActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// The album list with its prepended all-photos bucket is assigned before the message is
		// sent, so the handler finds it ready.
		activity.bucketList = activity.prependAllImagesBucket(activity.helper.getImagesBucketList());
		activity.mainHandler.sendEmptyMessage(0);
	}
}
