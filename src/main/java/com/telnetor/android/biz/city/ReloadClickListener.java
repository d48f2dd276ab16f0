/*
 * Retries loading the city list. It hides the no-data layout and the list, shows the loading
 * layout, then requests the list again with the current location session; the result goes to the
 * success or error listener.
 */
package com.telnetor.android.biz.city;

import android.content.Context;
import android.view.View;

import com.telnetor.android.prefs.SessionProvider;

class ReloadClickListener implements View.OnClickListener {
    final CitySelectActivity activity;

    ReloadClickListener(CitySelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.noDataLayout.setVisibility(View.GONE);
        activity.loadingLayout.setVisibility(View.VISIBLE);
        activity.listView.setVisibility(View.GONE);
        activity.loadCityList(((SessionProvider) activity.getService(
                Context.LOCATION_SERVICE)).getSession());
    }
}
