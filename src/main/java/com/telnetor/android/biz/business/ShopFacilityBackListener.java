/*
 * Back button handler for the facility screen; a tap does what the system back key does.
 */
package com.telnetor.android.biz.business;

import android.view.View;

class ShopFacilityBackListener implements View.OnClickListener {
    final ShopFacilityActivity activity;

    ShopFacilityBackListener(ShopFacilityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
