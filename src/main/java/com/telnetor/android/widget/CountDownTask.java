/*
 * TimerTask that sends one empty message to the view's handler per run, so each scheduled timer
 * period becomes exactly one tick.
 */
package com.telnetor.android.widget;

import java.util.TimerTask;

/**
 * Runs on the Timer's background thread, so it touches no views and only posts a message to the
 * view's handler, which does the tick on the UI thread.
 */
class CountDownTask extends TimerTask {
    final CountDownView view;

    CountDownTask(CountDownView view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.handler.sendMessage(view.handler.obtainMessage());
    }
}
