/*
 * Handler that the collect listeners post to with a what code. For every message it dismisses
 * TravelDetailActivity's loading view, and for code 0 it also sets the collect icon from isFavor.
 */
package com.telnetor.android.biz.travels;

import android.os.Handler;
import android.os.Message;

import com.telnetor.android.R;

class CollectStateHandler extends Handler
{
  final TravelDetailActivity activity;

  CollectStateHandler(TravelDetailActivity activity)
  {
    // The no-argument Handler constructor binds to the looper of the thread that creates it, so it
    // must be built on a thread that has one.
    super();
    this.activity = activity;
  }

  /**
   * Any message first dismisses the loading view.
   */
  @Override
  public void handleMessage(Message message)
  {
    activity.loadingView().dismiss();
    switch (message.what)
    {
    default:
      return;
    // Only what == 0 redraws the collect icon from isFavor. Other codes, such as 1 from the error
    // path, leave the icon unchanged.
    case 0:
      // Example: isFavor true shows ic_collect_down, and false shows ic_collect.
      activity.lfibCollect.setImageResource(activity.isFavor?R.drawable.ic_collect_down:R.drawable.ic_collect);
      break;
    }  
  }
}
