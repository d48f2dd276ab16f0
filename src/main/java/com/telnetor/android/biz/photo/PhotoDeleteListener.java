/*
 * Deletes the picture shown in the photo viewer, either closing the viewer or updating its lists
 * and pager.
 */
package com.telnetor.android.biz.photo;

import android.view.View;

class PhotoDeleteListener implements View.OnClickListener {

    final PhotoActivity activity;

    PhotoDeleteListener(PhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Removing the last picture resets the shared ImageStore state and the ImageFiles cache
        // and closes the viewer instead of leaving an empty pager.
        if (activity.items.size() == 1) {
            ImageStore.bitmaps.clear();
            ImageStore.paths.clear();
            ImageStore.index = 0;

            ImageFiles.clearCache();

            activity.finish();
        } else {
            // The base name is read before the path is removed, and it is queued in names so
            // PhotoSaveListener can delete its saved JPEG if the edits are kept.
            String item = activity.paths.get(activity.currentIndex).substring(activity.paths.get(activity.currentIndex).lastIndexOf("/") + 1, activity.paths.get(activity.currentIndex).lastIndexOf("."));
            activity.bitmaps.remove(activity.currentIndex);
            activity.paths.remove(activity.currentIndex);
            activity.names.add(item);
            // index drops by one to match the shorter lists, since PhotoSaveListener copies it
            // back into ImageStore.index.
            activity.index--;

            activity.container.removeAllViews();

            activity.items.remove(activity.currentIndex);

            activity.adapter.setItems(activity.items);

            activity.adapter.notifyDataSetChanged();
        }
    }
}
