/*
 * Reports an analytics event through AddPlaceActivity.uMengOnEvent each time the rating bar's
 * value changes. The new rating is not read or stored here, so the bar itself remains the only
 * holder of the value.
 */
package com.telnetor.android.biz.travel;

import android.widget.RatingBar;

class EditedPlaceRatingChangeListener implements android.widget.RatingBar.OnRatingBarChangeListener {

    final AddPlaceActivity activity;

    EditedPlaceRatingChangeListener(AddPlaceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRatingChanged(RatingBar ratingBar, float v, boolean b) {
        // Logs on every change, including ones where the user didn't drag.
        activity.uMengOnEvent("upload_add_Rating");
    }
}
