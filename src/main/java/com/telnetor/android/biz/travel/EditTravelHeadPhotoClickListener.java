/*
 * On each click, sends the "upload_headphoto" event and then opens EditTravelActivity's image
 * picker. The event always goes out before the picker opens.
 */
package com.telnetor.android.biz.travel;

import android.view.View;

class EditTravelHeadPhotoClickListener implements android.view.View.OnClickListener {

    private final EditTravelActivity activity;

    EditTravelHeadPhotoClickListener(EditTravelActivity editTravelActivity) {
        this.activity = editTravelActivity;
    }

    @Override
    public void onClick(View v) {
        activity.uMengOnEvent("upload_headphoto");
        activity.openImagePicker();
    }
}
