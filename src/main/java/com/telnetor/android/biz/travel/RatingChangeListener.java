/*
 * Rating bar listener that only records an analytics event on each change; the rating value and
 * fromUser flag are not read.
 */
package com.telnetor.android.biz.travel;

import android.widget.RatingBar;

class RatingChangeListener implements RatingBar.OnRatingBarChangeListener {
    final AddPlaceActivity activity;

    RatingChangeListener(AddPlaceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
        activity.uMengOnEvent("upload_add_Rating");
    }
}
