/*
 * Runs on the main thread once the background scan has finished. It sets up the picker's views and
 * then shows the first album.
 */
package com.telnetor.android.biz.photo;

import android.os.Handler;
import android.os.Message;

/**
 * When the scan is done: sets up the buttons and the album popup, fills the grid with the first
 * album ("全部照片") and swaps the loading page for the grid.
 */
class MainHandler extends Handler {

	final ImageGridActivity activity;

	MainHandler(ImageGridActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		activity.setupViews();
		// Index 0 is the bucket that ScanRunnable prepends. setupViews runs first so the button
		// and adapter exist.
		FolderInfo all = activity.bucketList.get(0);
		activity.galleryButton.setText(all.name);
		activity.images.clear();
		activity.images.addAll(all.images);
		activity.gridAdapter.notifyDataSetChanged();
		activity.switchView(activity.contentView);
	}
}
