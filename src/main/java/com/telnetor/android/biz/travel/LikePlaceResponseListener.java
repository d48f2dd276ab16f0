/*
 * Success listener for the like-place request. It only writes a Logcat line under the activity's
 * tag and changes no view or field.
 */
package com.telnetor.android.biz.travel;

import android.util.Log;

import com.android.volley.Response;

class LikePlaceResponseListener implements Response.Listener<Object> {
    final OldTravelDetailActivity activity;

    LikePlaceResponseListener(OldTravelDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Object response) {
        Log.i(OldTravelDetailActivity.TAG, "like place succeed");
    }
}
