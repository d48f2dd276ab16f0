/*
 * Fills the bind screen's code field with a code delivered by SmsMessageReceiver and submits the
 * form at once, so no tap is needed.
 */
package com.telnetor.android.biz.login;

import com.telnetor.android.receiver.SmsMessageReceiver;
import com.telnetor.android.util.Logger;

class BindSmsReceiver implements SmsMessageReceiver.CodeListener {
    final BindAccountActivity activity;

    BindSmsReceiver(BindAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCodeReceived(String code) {
        Logger.info("======message===");
        activity.codeInput.setText(code);
        // submitForm runs after setText, so it reads the code just written.
        activity.submitForm();
    }
}
