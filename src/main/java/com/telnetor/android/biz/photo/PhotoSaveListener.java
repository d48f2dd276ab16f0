/*
 * Keeps the viewer's edits: it copies the viewer's lists and count into ImageStore, deletes the
 * JPEG saved for each removed name, then closes.
 */
package com.telnetor.android.biz.photo;

import android.view.View;

class PhotoSaveListener implements View.OnClickListener {

    final PhotoActivity activity;

    PhotoSaveListener(PhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // These assign the viewer's list objects themselves to the static fields, so both refer to
        // the same lists afterwards.
        ImageStore.bitmaps = activity.bitmaps;
        ImageStore.paths = activity.paths;
        ImageStore.index = activity.index;

        for (int i = 0; i < activity.names.size(); i++) {
            ImageFiles.deleteFile(activity.names.get(i) + ".JPEG");
        }

        activity.finish();
    }
}
