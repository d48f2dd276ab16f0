/*
 * Keeps the activity's imageMap in step with the grid's selection, keyed by photo path. It also
 * updates the confirm label, for example "确定(3/9)".
 */
package com.telnetor.android.biz.photo;

/**
 * Keeps the chosen photos in imageMap, in the order they were chosen, and the count on the
 * confirm button.
 */
class GridSelectCallback implements ImageGridAdapter.TextCallback {

	final ImageGridActivity activity;

	GridSelectCallback(ImageGridActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSelectionChanged(int count, String path, boolean selected, int position) {
		activity.confirmButton.setText("确定(" + count + "/" + activity.maxCount + ")");
		if (selected) {
			// position indexes activity.images, the list the grid currently shows.
			activity.imageMap.put(path, activity.images.get(position));
		} else {
			activity.imageMap.remove(path);
		}
	}
}
