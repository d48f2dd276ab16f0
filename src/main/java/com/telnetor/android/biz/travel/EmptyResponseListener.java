/*
 * Volley success listener that discards the response, for requests whose reply needs no handling
 * on this screen.
 */
package com.telnetor.android.biz.travel;

import com.android.volley.Response;

class EmptyResponseListener implements Response.Listener<Object> {
    final OldTravelDetailActivity activity;

    EmptyResponseListener(OldTravelDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Object response) {
    }
}
