/*
 * Success callback for loading a travel: it stores the result on the activity and then binds it to
 * the views.
 */
package com.telnetor.android.biz.travel;

import com.android.volley.Response;
import com.telnetor.android.biz.model.Travel;

class LoadTravelListener implements Response.Listener<Travel> {
    final OldTravelDetailActivity activity;

    LoadTravelListener(OldTravelDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Travel travel) {
        handleTravelLoaded(travel);
    }

    public void handleTravelLoaded(Travel travel) {
        // A null response keeps the previous travel, and bindTravel still runs with whatever the
        // activity held.
        if (travel != null) {
            activity.travel = travel;
        }
        activity.bindTravel();
    }
}
