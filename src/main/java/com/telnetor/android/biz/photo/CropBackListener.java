/*
 * Click handler that routes a tap on the crop screen's back control to the activity's normal
 * back-press handling.
 */
package com.telnetor.android.biz.photo;

import android.view.View;

class CropBackListener implements View.OnClickListener {

    final CropImageActivity activity;

    CropBackListener(CropImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onBackPressed();
    }
}
