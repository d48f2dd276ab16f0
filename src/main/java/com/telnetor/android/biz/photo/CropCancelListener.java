/*
 * Click handler that closes the crop screen with finish, without saving the cropped image or
 * setting any result first.
 */
package com.telnetor.android.biz.photo;

import android.view.View;

class CropCancelListener implements View.OnClickListener {

    final CropImageActivity activity;

    CropCancelListener(CropImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
