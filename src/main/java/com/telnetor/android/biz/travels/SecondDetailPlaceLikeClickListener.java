/*
 * Click handler for one row's place like view. It checks login through the account TokenStore
 * service, then passes that row's place and like view to the activity's like method.
 */
package com.telnetor.android.biz.travels;

import android.view.View;

import com.telnetor.android.biz.travels.bean.PlaceBean;
import com.telnetor.android.prefs.TokenStore;

class SecondDetailPlaceLikeClickListener implements View.OnClickListener {
	final TravelDetialSecondActivity.TravelDetialAdapter adapter;
	
	/**
	 * Place fixed at construction, so a click always refers to the place of the row the listener
	 * was built for.
	 */
	final PlaceBean place;
	/**
	 * Row holder whose detailPlaceLike is handed to like(), so the activity can update that view.
	 */
	final TravelDetialSecondActivity.TravelDetialAdapter.ViewHolder holder;

	SecondDetailPlaceLikeClickListener(TravelDetialSecondActivity.TravelDetialAdapter travelDetialAdapter, PlaceBean placeBean, TravelDetialSecondActivity.TravelDetialAdapter.ViewHolder viewHolder) {
		adapter = travelDetialAdapter;
		place = placeBean;
		holder = viewHolder;
	}

	@Override
	public void onClick(View view) {
		// Logged-out users only get a toast. like() runs only when a token is stored.
		if (!((TokenStore) adapter.activity.getService("account")).hasToken()) {
			adapter.activity.showToast("请先登录");
		} else {
			// Sends the place and like view captured when this listener was created for the row.
			adapter.activity.like(place, holder.detailPlaceLike);
		}
	}

}
