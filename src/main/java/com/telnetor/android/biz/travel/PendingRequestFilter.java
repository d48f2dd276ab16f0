/*
 * Volley RequestQueue filter that matches only requests whose URL is in the activity's
 * resizedImageUrls, so passing it to cancelAll drops just those requests.
 */
package com.telnetor.android.biz.travel;

import com.android.volley.Request;
import com.android.volley.RequestQueue;

class PendingRequestFilter implements RequestQueue.RequestFilter {
    final AddPlaceActivity activity;

    PendingRequestFilter(AddPlaceActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean apply(Request<?> request) {
        return activity.resizedImageUrls.contains(request.getUrl());
    }
}
