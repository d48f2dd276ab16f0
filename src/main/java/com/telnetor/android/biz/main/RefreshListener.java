/*
 * Reloads the list from the top on pull-to-refresh. Start is 0 and isClearPrev is true, so
 * lastOrder goes out as 0 and TravelDataListener clears the adapter before adding the new page.
 */
package com.telnetor.android.biz.main;

import com.telnetor.android.widget.SwipeRefreshLayout;

class RefreshListener implements SwipeRefreshLayout.OnRefreshListener
{
  final TravelListFragment fragment;

  RefreshListener(TravelListFragment fragment)
  {
    this.fragment = fragment;
  }

  public void onRefresh()
  {
    fragment.refreshLayout.setMode(SwipeRefreshLayout.RefreshMode.DISABLED);
    fragment.refreshLayout.setRefreshing(true);
    fragment.loadTravelList(fragment.getCityId(), 0, 10, fragment.lastOrder,true);
  }
}
