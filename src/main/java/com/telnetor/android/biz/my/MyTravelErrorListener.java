/*
 * Volley error callback for MyTravelActivity: it stops both swipe indicators, chooses the
 * empty-state layout or the list layout from the adapter's size, and clears the activity's request
 * reference.
 */
package com.telnetor.android.biz.my;

import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class MyTravelErrorListener implements Response.ErrorListener {
    final MyTravelActivity activity;

    MyTravelErrorListener(MyTravelActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        activity.swipeRefresh.setRefreshing(false);
        activity.swipeRefresh.setLoading(false);
        // An empty adapter shows the add-travel layout; items loaded earlier keep the list visible
        // despite the failure.
        if (activity.adapter.getLists().size() == 0) {
            activity.addTravelLayout.setVisibility(View.VISIBLE);
            activity.listLayout.setVisibility(View.GONE);
        } else {
            activity.addTravelLayout.setVisibility(View.GONE);
            activity.listLayout.setVisibility(View.VISIBLE);
        }
        activity.request = null;
    }
}
