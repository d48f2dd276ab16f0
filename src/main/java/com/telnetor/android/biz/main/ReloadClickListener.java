/*
 * Retries the first page from the no-data screen by swapping the error view for the loading view
 * and hiding the list, then reloading from offset 0 with clearing, as a refresh does.
 */
package com.telnetor.android.biz.main;

import android.view.View;

class ReloadClickListener implements View.OnClickListener
{
  final TravelListFragment fragment;

  ReloadClickListener(TravelListFragment fragment)
  {
    this.fragment = fragment;
  }

  public void onClick(View v)
  {
    fragment.noDataLayout.setVisibility(View.GONE);
    fragment.loadingLayout.setVisibility(View.VISIBLE);
    fragment.refreshLayout.setVisibility(View.GONE);
    fragment.loadTravelList(fragment.getCityId(), 0, 10, fragment.lastOrder,true);
  }
}
