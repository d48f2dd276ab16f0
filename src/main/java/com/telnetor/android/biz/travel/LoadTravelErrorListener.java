/*
 * Error callback for loading a travel: it hides the loading layout and shows the no-data layout
 * only when no travel is loaded yet.
 */
package com.telnetor.android.biz.travel;

import android.view.View;

import com.android.volley.VolleyError;
import com.telnetor.android.net.GsonRequest;

class LoadTravelErrorListener implements GsonRequest.ErrorCallback {
    final OldTravelDetailActivity activity;

    LoadTravelErrorListener(OldTravelDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(VolleyError error) {
        // A travel loaded earlier stays on screen, so a failed reload does not replace it with the
        // no-data view.
        if (activity.travel == null) {
            activity.noDataLayout.setVisibility(View.VISIBLE);
        }
        activity.loadingLayout.setVisibility(View.GONE);
    }
}
