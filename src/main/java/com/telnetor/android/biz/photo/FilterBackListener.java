/*
 * Back button handler for the filter screen; it calls clearTempAndFinish on the activity instead
 * of a plain finish.
 */
package com.telnetor.android.biz.photo;

import android.view.View;

class FilterBackListener implements View.OnClickListener {

    final FilterPhotoActivity activity;

    FilterBackListener(FilterPhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.clearTempAndFinish();
    }
}
