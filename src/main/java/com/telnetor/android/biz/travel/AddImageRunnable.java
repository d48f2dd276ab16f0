/*
 * Adds one uploaded image URL to the upload task's activity, keeps the image list within
 * maxImageCount, then refreshes the adapter and calls onImageUploaded.
 */
package com.telnetor.android.biz.travel;

class AddImageRunnable implements Runnable {

	private final String url;
	private final AddPlaceActivity.PlaceImageUploadTask task;

	AddImageRunnable(AddPlaceActivity.PlaceImageUploadTask imageUploadTask, String url) {
		this.task = imageUploadTask;
		this.url = url;
	}

	@Override
	public void run() {
		// Inserting at size() - 1 keeps the current last entry last; that is the "edit" slot
		// NetworkImageRemoveListener appends.
		task.activity.imageUrls.add(task.activity.imageUrls.size() - 1, url);
		// Once the list reaches maxImageCount, its last entry is dropped: with maxImageCount 9, a
		// ninth entry removes index 8 and leaves 8 entries.
		if (task.activity.imageUrls.size() == task.activity.maxImageCount) {
			task.activity.imageUrls.remove(task.activity.maxImageCount - 1);
		}
		task.activity.imageAdapter.notifyAdapter();
		task.activity.onImageUploaded();
	}
}
