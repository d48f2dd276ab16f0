/*
 * Drives the ad screen countdown one tick per second. Each message lowers
 * AdsImageActvity.countdown, shows the new value and reposts itself, until the value reaches 1 and
 * the activity goes home.
 */
package com.telnetor.android.app.splash;

import android.os.Handler;
import android.os.Message;

import com.telnetor.android.util.Logger;

class AdsCountdownHandler extends Handler
{
    final AdsImageActvity activity;

    AdsCountdownHandler(AdsImageActvity paramAdsImageActvity)
    {
        this.activity = paramAdsImageActvity;
    }

    public void handleMessage(Message paramMessage)
    {
        super.handleMessage(paramMessage);
        AdsImageActvity localAdsImageActvity = this.activity;
        // Trace from the start value 3: the first tick shows 2 and reposts, and the second tick
        // shows 1 and calls gotoHome, so the home screen opens about two seconds after onResume.
        localAdsImageActvity.countdown -= 1;
        this.activity.countdownText.setText("" + this.activity.countdown);
        Logger.info("======count====" + this.activity.countdown);
        if (this.activity.countdown == 1)
        {
            this.activity.gotoHome();
            return;
        }
        // Only one message is pending at a time, because onResume and openAdUrl remove what 0
        // before it can be posted again.
        this.activity.countdownHandler.sendEmptyMessageDelayed(0, 1000L);
    }
}
