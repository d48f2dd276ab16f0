/*
 * Applies a successful page of travel items to TravelListFragment. It stores the returned
 * lastOrder cursor, replaces or appends the adapter contents depending on the refresh flag, ends
 * both spinners and sets the swipe mode from hasNext.
 */
package com.telnetor.android.biz.main;

import android.view.View;

import com.android.volley.Response;
import com.telnetor.android.biz.main.model.TravelItemDataResult;
import com.telnetor.android.widget.SwipeRefreshLayout;

class TravelDataListener implements Response.Listener<TravelItemDataResult>
{
  final TravelListFragment fragment;
  final boolean refresh;

  TravelDataListener(TravelListFragment fragment, boolean refresh)
  {
    this.fragment = fragment;
    this.refresh=refresh;
  }

  void handleResult(TravelItemDataResult resp) {
	// This check runs before any clearing, so the list replaces the loading or no-data view only
	// when the adapter was empty, as on the first load or after a reload; refreshing a filled list
	// skips it.
	if(fragment.adapter.getCount()==0){
		fragment.noDataLayout.setVisibility(View.GONE);
		fragment.refreshLayout.setVisibility(View.VISIBLE);
	    fragment.loadingLayout.setVisibility(View.GONE);
	}
    fragment.lastOrder = resp.lastOrder;
	if(refresh)
		fragment.adapter.clear();
    fragment.adapter.addAll(resp.result);
    fragment.refreshLayout.setLoading(false);
    fragment.refreshLayout.setRefreshing(false);
    // loadTravelList left the gestures disabled. With no further page only PULL_FROM_START is set,
    // leaving load-more off; otherwise both gestures come back.
    if(resp.hasNext)
    	fragment.refreshLayout.setMode(SwipeRefreshLayout.RefreshMode.BOTH);
    else
    	fragment.refreshLayout.setMode(SwipeRefreshLayout.RefreshMode.PULL_FROM_START);
  }

  public void onResponse(TravelItemDataResult resp)
  {
    handleResult(resp);
  }
}
