/*
 * Works with TravelDetailActivity's lastScrollY and scrollHandler fields. Each message reads the
 * list's current scrollY and re-posts itself while that value differs from the last read. Every
 * reading is passed on to onListViewScroll.
 */
package com.telnetor.android.biz.travels;

import android.os.Handler;
import android.os.Message;
import android.widget.ListView;

/**
 * Polls the list's scrollY after the touch ends.
 */
class ScrollHandler extends Handler
{
  final TravelDetailActivity activity;

  ScrollHandler(TravelDetailActivity activity)
  {
    super();
    this.activity = activity;
  }

  @Override
  public void handleMessage(Message message)
  {
    int i = ((ListView)activity.mPullToRefreshListView.getRefreshableView()).getScrollY();
    // The poll repeats every 5 ms while the value keeps changing. Once two reads match, it stops,
    // but still reports that final position.
    if (activity.lastScrollY != i)
    {
      activity.lastScrollY = i;
      // Example: reads of 120, 140 and 140 give two re-posts and then stop, and onListViewScroll
      // sees 120, 140 and 140.
      activity.scrollHandler.sendMessageDelayed(activity.scrollHandler.obtainMessage(), 5L);
    }
    activity.onListViewScroll(i);
  }
}
