/*
 * Closes the photo viewer without copying its edits to ImageStore or deleting any queued files.
 */
package com.telnetor.android.biz.photo;

import android.view.View;

class PhotoFinishListener implements View.OnClickListener {

    final PhotoActivity activity;

    PhotoFinishListener(PhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
