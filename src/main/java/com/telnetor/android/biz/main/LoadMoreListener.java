/*
 * Fetches the next page when the list is pulled past its end, using the adapter's item count as
 * the start offset and the stored lastOrder as the cursor.
 */
package com.telnetor.android.biz.main;

import com.telnetor.android.widget.SwipeRefreshLayout;

class LoadMoreListener implements SwipeRefreshLayout.OnLoadListener
{
  final TravelListFragment fragment;

  LoadMoreListener(TravelListFragment fragment)
  {
    this.fragment = fragment;
  }

  public void onLoad()
  {
    fragment.refreshLayout.setMode(SwipeRefreshLayout.RefreshMode.DISABLED);
    fragment.refreshLayout.setLoading(true);
    // Example: with 20 items shown this asks for start=20, limit=10, and passes false so the
    // results are appended.
    fragment.loadTravelList(fragment.getCityId(), fragment.adapter.getCount(), 10, fragment.lastOrder,false);
  }
}
