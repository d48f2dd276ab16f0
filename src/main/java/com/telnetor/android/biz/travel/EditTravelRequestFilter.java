/*
 * Volley request filter that matches requests whose URL is in the activity's imageUrls, e.g. for
 * RequestQueue.cancelAll to drop pending image loads.
 */
package com.telnetor.android.biz.travel;

import com.android.volley.Request;
import com.android.volley.RequestQueue;

class EditTravelRequestFilter implements RequestQueue.RequestFilter {
    final EditTravelActivity activity;

    EditTravelRequestFilter(EditTravelActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean apply(Request<?> rawRequest) {
        return activity.imageUrls.contains(rawRequest.getUrl());
    }
}
