/*
 * When loading shop details fails, logs the error and replaces the activity's loading layout with
 * its no-data layout.
 */
package com.telnetor.android.biz.business;

import android.view.View;

import com.android.volley.VolleyError;
import com.telnetor.android.net.GsonRequest;
import com.telnetor.android.util.Logger;

class ShopInfoErrorListener implements GsonRequest.ErrorCallback {
    final ShopDetailActivity activity;

    ShopInfoErrorListener(ShopDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(VolleyError error) {
        Logger.info("====onError===");
        activity.loadingLayout.setVisibility(View.GONE);
        activity.noDataLayout.setVisibility(View.VISIBLE);
    }
}
