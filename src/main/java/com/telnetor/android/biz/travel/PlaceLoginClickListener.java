/*
 * Like-button handler created by TravelPlaceAdapter, reaching the activity through the adapter's
 * activity field.
 */
package com.telnetor.android.biz.travel;

import android.view.View;

import com.telnetor.android.prefs.TokenStore;
import com.telnetor.android.biz.travels.bean.PlaceBean;

class PlaceLoginClickListener implements View.OnClickListener {
    /**
     * place and view are final and fixed per row when the listener is created, so targeting a
     * different place takes a new listener.
     */
    final OldTravelDetailActivity.TravelPlaceAdapter adapter;
    final PlaceBean place;
    final View view;

    PlaceLoginClickListener(OldTravelDetailActivity.TravelPlaceAdapter adapter, PlaceBean place, View view) {
        this.adapter = adapter;
        this.place = place;
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        // A missing token gives a please-log-in toast. Otherwise toggleLikePlace receives this
        // place and its row view.
        if (!((TokenStore) this.adapter.activity.getService("account")).hasToken()) {
            this.adapter.activity.showToast("请先登录");
        } else {
            this.adapter.activity.toggleLikePlace(this.place, this.view);
        }
    }
}
