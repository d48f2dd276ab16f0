/*
 * Advances activity.progressBar in timed steps. Each message adds 5, or adds 1 once the value is
 * between 90 and 97, and schedules the next step on resetProgressHandler 50 ms later until the
 * value reaches exactly 98.
 */
package com.telnetor.android.app;

import android.os.Handler;
import android.os.Message;

class ProgressHandler extends Handler {
    final CBKWebViewActivity activity;

    ProgressHandler(CBKWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (activity.progressState != 98) {
            // Trace from 80: the value goes to 85, then 90, then 91 and upward one at a time to
            // 98, where stepping stops.
            if (activity.progressState >= 90 && activity.progressState < 98) {
                activity.progressState++;
                activity.progressBar.setProgress(activity.progressState);
                activity.resetProgressHandler.sendEmptyMessageDelayed(0, 50);
            } else {
                activity.progressState += 5;
                activity.progressBar.setProgress(activity.progressState);
                activity.resetProgressHandler.sendEmptyMessageDelayed(0, 50);
            }
        }
    }
}
