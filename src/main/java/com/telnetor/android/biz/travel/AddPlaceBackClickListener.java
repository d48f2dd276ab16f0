/*
 * Forwards a click on the view it is attached to into AddPlaceActivity.onBackPressed, so that view
 * acts like the system Back key.
 */
package com.telnetor.android.biz.travel;

import android.view.View;

class AddPlaceBackClickListener implements android.view.View.OnClickListener {

    private final AddPlaceActivity activity;

    AddPlaceBackClickListener(AddPlaceActivity addImageActivity) {
        this.activity = addImageActivity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
