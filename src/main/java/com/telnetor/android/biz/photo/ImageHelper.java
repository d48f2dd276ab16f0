/*
 * Loads device images from MediaStore, newest modified first. It drops rows whose file is missing
 * and groups the rest by album name. It keeps a flat list of every photo for later reads.
 * initialize must run before a scan so the resolver is set.
 */
package com.telnetor.android.biz.photo;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads the photos on the device from MediaStore, newest first, and groups them by album.
 */
class ImageHelper {

	private ContentResolver resolver;
	private final List<ImageItem> allImages = new ArrayList<ImageItem>();
	/**
	 * LinkedHashMap keeps insertion order, and rows arrive newest first, so albums come out
	 * ordered by their newest photo.
	 */
	private final Map<String, FolderInfo> buckets = new LinkedHashMap<String, FolderInfo>();

	void initialize(Context context) {
		resolver = context.getContentResolver();
	}

	/** Scans MediaStore and returns its albums in the order their newest photo appears. */
	List<FolderInfo> getImagesBucketList() {
		// Clearing both first means a repeat scan rebuilds the results instead of adding
		// duplicates.
		allImages.clear();
		buckets.clear();
		String[] columns = {MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA,
				MediaStore.Images.Media.DISPLAY_NAME, MediaStore.Images.Media.BUCKET_DISPLAY_NAME};
		Cursor cursor = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns, null, null,
				MediaStore.Images.Media.DATE_MODIFIED + " DESC");
		if (cursor != null) {
			try {
				while (cursor.moveToNext()) {
					ImageItem item = new ImageItem();
					item.imageId = cursor.getString(0);
					item.imagePath = cursor.getString(1);
					item.name = cursor.getString(2);
					// Rows with no path, or whose file is gone, are skipped, so every item kept
					// points to an existing file.
					if (item.imagePath == null || !new File(item.imagePath).isFile()) {
						continue;
					}
					allImages.add(item);
					String album = cursor.getString(3);
					// A null album name is a valid key here, so such photos share one album named
					// null.
					FolderInfo folder = buckets.get(album);
					if (folder == null) {
						folder = new FolderInfo();
						folder.name = album;
						buckets.put(album, folder);
					}
					folder.images.add(item);
					folder.count++;
				}
			} finally {
				// The cursor is closed even if reading a row throws.
				cursor.close();
			}
		}
		// A new list is returned, so callers cannot reorder the album map.
		return new ArrayList<FolderInfo>(buckets.values());
	}

	/** A new list of every scanned photo; the caller may change it. */
	List<ImageItem> getAllImageLists() {
		return new ArrayList<ImageItem>(allImages);
	}
}
