/*
 * Hides the web view activity's progress bar when any message arrives. Visibility 4 is
 * View.INVISIBLE, so the bar keeps its layout space.
 */
package com.telnetor.android.app;

import android.os.Handler;
import android.os.Message;

class HideProgressHandler
  extends Handler
{
  final CBKWebViewActivity activity;

  HideProgressHandler(CBKWebViewActivity paramCBKWebViewActivity)
  {
    this.activity = paramCBKWebViewActivity;
  }
  
  public void handleMessage(Message paramMessage)
  {
    super.handleMessage(paramMessage);
    // The handler reads the activity's progressBar field directly, so that field must be set
    // before any message is sent here.
    this.activity.progressBar.setVisibility(4);
  }
}
