/*
 * Drives the resend countdown on SmsValidationActivity. Each message shows the remaining seconds
 * on the disabled get-code button, decrements the counter and posts the next message one second
 * later. At zero it re-enables the button. For example, from 60 the label runs from "(60s)" to
 * "(1s)".
 */
package com.telnetor.android.biz.login;

import android.os.Handler;
import android.os.Message;

class CountdownHandler extends Handler {
    final SmsValidationActivity activity;

    CountdownHandler(SmsValidationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (activity.countdown > 0) {
            activity.getCodeButton.setEnabled(false);
            activity.getCodeButton.setText("重新获取" + "(" + activity.countdown + "s)");
            activity.countdown--;
            activity.countdownHandler.sendEmptyMessageDelayed(0, 1000);
        } else {
            activity.getCodeButton.setEnabled(true);
            activity.getCodeButton.setText("重新获取");
        }
    }
}
