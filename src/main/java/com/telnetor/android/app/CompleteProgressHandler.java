package com.telnetor.android.app;

import android.os.Handler;
import android.os.Message;

class CompleteProgressHandler
  extends Handler
{
  final CBKWebViewActivity activity;

  CompleteProgressHandler(CBKWebViewActivity paramCBKWebViewActivity)
  {
    this.activity = paramCBKWebViewActivity;
  }
  
  public void handleMessage(Message paramMessage)
  {
    super.handleMessage(paramMessage);
    // Each message adds 10, so from 0 the bar reaches 100 after ten ticks, about 50 ms apart.
    this.activity.progressState = (10 + this.activity.progressState);
    this.activity.progressBar.setProgress(this.activity.progressState);
    // At 100 or more, pending ticks are dropped and the timeout handler fires 50 ms later; below
    // that, another tick follows in 50 ms.
    if (this.activity.progressState >= 100)
    {
      this.activity.completeProgressHandler.removeMessages(0);
      this.activity.timeoutHandler.sendEmptyMessageDelayed(0, 50L);
      return;
    }
    this.activity.completeProgressHandler.sendEmptyMessageDelayed(0, 50L);
  }
}
