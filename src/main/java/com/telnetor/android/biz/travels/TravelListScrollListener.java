package com.telnetor.android.biz.travels;

import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * Scroll listener for the travel list. Only the first visible item index is used; at index 0
 * nothing happens.
 */
class TravelListScrollListener implements AbsListView.OnScrollListener
{
  final TravelDetailActivity this$0;

  TravelListScrollListener(TravelDetailActivity activity)
  {
    this$0 = activity;
  }

  @Override
  public void onScroll(AbsListView listView, int i, int j, int k)
  {
    if (i == 1)
    {
      // At index 1 the offset is how far the top row has scrolled above the list's top edge. For
      // example, a top of -40 gives offSetY 40.
      ViewGroup viewGroup = (ViewGroup)((ListView)this$0.mPullToRefreshListView.getRefreshableView()).getChildAt(0);
      this$0.offSetY = -viewGroup.getTop();
      this$0.onListViewScroll(this$0.offSetY);
    }
    else if (i > 1)
      this$0.shareTip.setAlpha(0.0F);
  }

  @Override
  public void onScrollStateChanged(AbsListView listView, int i)
  {
  }
}
