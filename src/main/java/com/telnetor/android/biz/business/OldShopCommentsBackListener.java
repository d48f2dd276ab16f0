/*
 * Click handler for the old shop comments screen's back control; a tap is handled exactly like the
 * system back key.
 */
package com.telnetor.android.biz.business;

import android.view.View;

class OldShopCommentsBackListener implements View.OnClickListener {
    final OldShopCommetsActivity activity;

    OldShopCommentsBackListener(OldShopCommetsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
