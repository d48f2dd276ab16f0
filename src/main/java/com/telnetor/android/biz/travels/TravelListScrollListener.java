/*
 * Scroll listener that feeds the list's scroll offset to the activity while row 1 is on top, and
 * hides the share tip once the list is scrolled further. It reads rows from the refreshable view
 * inside the pull-to-refresh wrapper.
 */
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
  final TravelDetailActivity activity;

  TravelListScrollListener(TravelDetailActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onScroll(AbsListView listView, int firstVisibleItem, int visibleItemCount, int totalItemCount)
  {
    // Beyond index 1 the share tip's alpha is set to 0 instead.
    if (firstVisibleItem == 1)
    {
      // At index 1 the offset is how far the top row has scrolled above the list's top edge. For
      // example, a top of -40 gives offSetY 40.
      ViewGroup viewGroup = (ViewGroup)((ListView)activity.mPullToRefreshListView.getRefreshableView()).getChildAt(0);
      activity.offSetY = -viewGroup.getTop();
      // offSetY is stored on the activity before the callback, so the activity can also read it
      // later.
      activity.onListViewScroll(activity.offSetY);
    }
    else if (firstVisibleItem > 1)
      activity.shareTip.setAlpha(0.0F);
  }

  @Override
  public void onScrollStateChanged(AbsListView listView, int scrollState)
  {
  }
}
