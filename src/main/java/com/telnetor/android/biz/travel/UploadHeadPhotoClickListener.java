/*
 * Click handler that records an analytics event and then opens the editor's image picker through
 * openImagePicker.
 */
package com.telnetor.android.biz.travel;

import android.view.View;

class UploadHeadPhotoClickListener implements View.OnClickListener {
    final EditTravelActivity activity;

    UploadHeadPhotoClickListener(EditTravelActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.uMengOnEvent("upload_headphoto");
        activity.openImagePicker();
    }
}
