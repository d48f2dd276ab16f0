/*
 * Resets the static HomeActivity.flagSet to false whenever this handler receives any message,
 * whatever its what value or arguments.
 */
package com.telnetor.android.app.home;

import android.os.Handler;
import android.os.Message;

class ClearFlagHandler
  extends Handler
{
  final HomeActivity activity;

  ClearFlagHandler(HomeActivity paramHomeActivity)
  {
    this.activity = paramHomeActivity;
  }
  
  public void handleMessage(Message paramMessage)
  {
    super.handleMessage(paramMessage);
    // The flag is static, so this clears it for every HomeActivity instance.
    HomeActivity.flagSet = false;
  }
}
