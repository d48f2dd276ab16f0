/*
 * Error callback for the recommendation request. Its body is empty, so a failed load leaves the
 * list unchanged and tells the user nothing.
 */
package com.telnetor.android.biz.travel;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class RecommendErrorListener implements Response.ErrorListener {
    final RecommendActivity activity;

    RecommendErrorListener(RecommendActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {

    }
}
