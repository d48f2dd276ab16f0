/*
 * Success callback for the travel configuration: it stores the config on the editor, hands it to
 * the application's chat manager and then builds the editor's views.
 */
package com.telnetor.android.biz.travel;

import com.android.volley.Response;
import com.telnetor.android.app.CBKApplication;
import com.telnetor.android.biz.model.TravelConfig;

class TravelConfigListener implements Response.Listener<TravelConfig> {

    final EditTravelActivity activity;

    TravelConfigListener(EditTravelActivity activity) {
        this.activity = activity;
    }

    public void applyConfig(TravelConfig travelConfig) {
        activity.config = travelConfig;
        CBKApplication.getInstance().getChatManager().setTravelConfig(travelConfig);
        // Runs last, after the config is stored in both places, so view setup sees
        // activity.config.
        activity.initViews();
    }

    @Override
    public void onResponse(TravelConfig travelConfig) {
        applyConfig(travelConfig);
    }
}
