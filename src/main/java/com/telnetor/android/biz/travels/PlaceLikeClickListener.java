/*
 * Like handler for a place row in TravelDetailActivity's adapter. A tap checks the "account"
 * TokenStore for a token. It then forwards the bound PlaceBean and the row's like view to the
 * activity's like method, or shows a toast and does nothing else.
 */
package com.telnetor.android.biz.travels;

import android.view.View;

import com.telnetor.android.biz.travels.bean.PlaceBean;
import com.telnetor.android.prefs.TokenStore;

/**
 * Like button on the place row.
 */
class PlaceLikeClickListener implements View.OnClickListener
{
  final TravelDetailActivity.TravelDetailAdapter adapter;
  final PlaceBean place;
  /**
   * Captured at bind time, so like always receives the placeLike view of the row that was bound
   * with this place.
   */
  final TravelDetailActivity.TravelDetailAdapter.ViewHolder holder;

  PlaceLikeClickListener(TravelDetailActivity.TravelDetailAdapter adapter, PlaceBean bean,
      TravelDetailActivity.TravelDetailAdapter.ViewHolder holder)
  {
    this.adapter = adapter;
    place = bean;
    this.holder = holder;
  }

  @Override
  public void onClick(View v)
  {
	// Liking requires a stored token. Without one the user only sees a login prompt, and like is
	// never called.
	if(((TokenStore) adapter.activity.getService("account")).hasToken()){
    	// The holder's placeLike view is passed to like, unlike the detail row, which passes
    	// detailPlaceLike.
    	adapter.activity.like(place, holder.placeLike);
    }else{
    	adapter.activity.showToast("请先登录");
	}
  }
}
