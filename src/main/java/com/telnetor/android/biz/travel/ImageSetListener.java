/*
 * Volley image callback that sets a loaded bitmap on the editor's cover image, reaching the
 * activity through the CoverUploadTask.
 */
package com.telnetor.android.biz.travel;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;

class ImageSetListener implements ImageLoader.ImageListener {
    final EditTravelActivity.CoverUploadTask task;

    ImageSetListener(EditTravelActivity.CoverUploadTask task) {
        this.task = task;
    }

    @Override
    public void onErrorResponse(VolleyError error) {

    }

    @Override
    public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
        // Skips the null bitmap Volley can deliver in its immediate callback, keeping the current
        // cover until the real image arrives.
        if (response.getBitmap() != null) {
            task.activity.coverImage.setImageBitmap(response.getBitmap());
        }
    }
}
