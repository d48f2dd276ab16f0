/*
 * Submits the place form: calls hideBorad, logs whether deleteButton is enabled, and sends
 * "upload_add_submit". It then calls saveEditedPlace when mode is "edit" and saveNewPlace for any
 * other mode, including null.
 */
package com.telnetor.android.biz.travel;

import android.view.View;

import com.telnetor.android.util.Logger;

class AddPlaceSubmitClickListener implements android.view.View.OnClickListener {

    private final AddPlaceActivity activity;

    AddPlaceSubmitClickListener(AddPlaceActivity addImageActivity) {
        this.activity = addImageActivity;
    }

    @Override
    public void onClick(View v) {
        activity.hideBorad();
        Logger.info("======rightButton.setEnabled(false);===="+activity.deleteButton.isEnabled());
        activity.uMengOnEvent("upload_add_submit");
        if ("edit".equals(activity.mode)) {
            activity.saveEditedPlace();
        } else {
            activity.saveNewPlace();
        }
    }
}
