/*
 * Records the "upload_average_price" analytics event through the activity each time the attached
 * view gains focus; losing focus records nothing.
 */
package com.telnetor.android.biz.travel;

import android.view.View;

class AveragePriceFocusListener implements View.OnFocusChangeListener {

    final AddPlaceActivity activity;

    AveragePriceFocusListener(AddPlaceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            activity.uMengOnEvent("upload_average_price");
        }
    }
}
