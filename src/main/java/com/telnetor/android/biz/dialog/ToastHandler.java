package com.telnetor.android.biz.dialog;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

/**
 * Three-step loop that drives ToastDialog's dots. Message 0 shows the text plus ".", message 1
 * shows ". ." and message 2 shows ". . .", and each schedules the next one second later, with 2
 * leading back to 0. For "Loading", the full cycle takes three seconds. It stops only when the
 * dialog removes the queued messages.
 */
class ToastHandler extends Handler {
    final ToastDialog owner;

    ToastHandler(ToastDialog owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 0:
                owner.handler.sendEmptyMessageDelayed(1, 1000);
                if (!TextUtils.isEmpty(owner.message)) {
                    owner.messageView.setText(owner.message + ".");
                }
                break;
            case 1:
                if (!TextUtils.isEmpty(owner.message)) {
                    owner.messageView.setText(owner.message + ". .");
                }
                owner.handler.sendEmptyMessageDelayed(2, 1000);
                break;
            case 2:
                owner.handler.sendEmptyMessageDelayed(0, 1000);
                if (!TextUtils.isEmpty(owner.message)) {
                    owner.messageView.setText(owner.message + ". . .");
                }
                break;
        }
    }
}
