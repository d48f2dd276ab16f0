/*
 * Records a collect analytics event, then lets the shop detail activity toggle the shop's favorite
 * state.
 */
package com.telnetor.android.biz.business;

import android.view.View;

class ShopDetailCollectClickListener implements View.OnClickListener {
    final ShopDetailActivity activity;

    ShopDetailCollectClickListener(ShopDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.uMengOnEvent("shopinfo_collect");
        activity.toggleFavorite();
    }
}
