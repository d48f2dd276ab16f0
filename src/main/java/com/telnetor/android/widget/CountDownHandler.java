/*
 * Handler whose only job is to call the view's tick for each message, whatever the message holds,
 * so the number of messages sent decides how many seconds the display advances.
 */
package com.telnetor.android.widget;

import android.os.Handler;
import android.os.Message;

/**
 * Runs on the thread that created the {@link CountDownView} (the UI thread) and advances the
 * displayed time by one second per message. {@link CountDownView#tick()} borrows across the
 * fields and, at zero, switches to the end countdown or stops the timer.
 */
class CountDownHandler extends Handler {
    final CountDownView view;

    CountDownHandler(CountDownView view) {
        this.view = view;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        view.tick();
    }
}
