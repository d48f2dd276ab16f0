/*
 * Volley request filter that matches requests whose URL is in the detail activity's imageUrls,
 * e.g. for RequestQueue.cancelAll to drop pending image loads.
 */
package com.telnetor.android.biz.travel;

import com.android.volley.Request;
import com.android.volley.RequestQueue;

class OldTravelRequestFilter implements RequestQueue.RequestFilter {
    final OldTravelDetailActivity activity;

    OldTravelRequestFilter(OldTravelDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean apply(Request<?> rawRequest) {
        return activity.imageUrls.contains(rawRequest.getUrl());
    }
}
