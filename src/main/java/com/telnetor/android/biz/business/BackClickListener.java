/*
 * Click handler that forwards a click on its view to the shop detail activity's back-press
 * handling.
 */
package com.telnetor.android.biz.business;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final ShopDetailActivity activity;

    BackClickListener(ShopDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
