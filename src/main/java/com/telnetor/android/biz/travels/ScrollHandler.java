package com.telnetor.android.biz.travels;

import android.os.Handler;
import android.os.Message;
import android.widget.ListView;

/**
 * Polls the list's scrollY after the touch ends.
 */
class ScrollHandler extends Handler
{
  final TravelDetailActivity this$0;

  ScrollHandler(TravelDetailActivity activity)
  {
    super();
    this$0 = activity;
  }

  @Override
  public void handleMessage(Message message)
  {
    int i = ((ListView)this$0.mPullToRefreshListView.getRefreshableView()).getScrollY();
    // The poll repeats every 5 ms while the value keeps changing. Once two reads match, it stops,
    // but still reports that final position.
    if (this$0.lastScrollY != i)
    {
      this$0.lastScrollY = i;
      this$0.scrollHandler.sendMessageDelayed(this$0.scrollHandler.obtainMessage(), 5L);
    }
    this$0.onListViewScroll(i);
  }
}
