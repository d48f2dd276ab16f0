/*
 * Handles a failed comments request on the old shop comments screen by turning pulling back on in
 * both directions and, when no comment has been shown yet, replacing the loading view with the
 * empty-data view.
 */
package com.telnetor.android.biz.business;

import android.view.View;

import com.android.volley.VolleyError;
import com.telnetor.android.net.GsonRequest;
import com.telnetor.android.widget.SwipeRefreshLayout;

class OldShopCommentsErrorListener implements GsonRequest.ErrorCallback {
    final OldShopCommetsActivity activity;

    OldShopCommentsErrorListener(OldShopCommetsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(VolleyError error) {
        // Pulling was disabled for the request, so both directions are turned back on.
        activity.swipeRefreshLayout.setMode(SwipeRefreshLayout.RefreshMode.BOTH);
        // Comments that are already on screen stay there after a failed page.
        if (activity.commentAdapter.getCount() == 0) {
            activity.noDataLayout.setVisibility(View.VISIBLE);
            activity.loadingLayout.setVisibility(View.GONE);
        }
    }
}
