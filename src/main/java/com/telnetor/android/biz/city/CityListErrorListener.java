/*
 * Handles a failed city list request for the city screen by showing its no-data layout and hiding
 * the loading layout; the list view is left as it was.
 */
package com.telnetor.android.biz.city;

import android.view.View;

import com.android.volley.VolleyError;
import com.telnetor.android.net.GsonRequest;

class CityListErrorListener implements GsonRequest.ErrorCallback {
    final CitySelectActivity activity;

    CityListErrorListener(CitySelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(VolleyError load) {
        activity.noDataLayout.setVisibility(View.VISIBLE);
        activity.loadingLayout.setVisibility(View.GONE);
    }
}
