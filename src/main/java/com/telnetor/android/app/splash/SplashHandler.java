/*
 * Calls SplashActivity.gotoNext for any message it receives. checkSplashTiming posts to it once
 * the splash has been shown long enough.
 */
package com.telnetor.android.app.splash;

import android.os.Handler;
import android.os.Message;

class SplashHandler extends Handler
{
  final SplashActivity activity;

  SplashHandler(SplashActivity paramSplashActivity)
  {
    this.activity = paramSplashActivity;
  }
  
  public void handleMessage(Message paramMessage)
  {
    super.handleMessage(paramMessage);
    this.activity.gotoNext();
  }
}
