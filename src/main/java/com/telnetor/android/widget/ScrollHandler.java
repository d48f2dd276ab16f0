/*
 * Polls a MyScrollView every 5 ms while its vertical offset keeps changing and hands each read to
 * the view's listener. The view's scrollY field, shared with this handler, holds the last offset
 * seen. One posted message starts the loop, and the loop stops once two reads agree.
 */
package com.telnetor.android.widget;

import android.os.Handler;
import android.os.Message;

/**
 * Follows a {@link MyScrollView} after a touch event until it stops (including a fling). While
 * the offset still changes it is recorded and re-checked 5 ms later; the listener hears every
 * new offset, and the last call, made once the offset is unchanged, carries the resting position.
 */
class ScrollHandler extends Handler {
    final MyScrollView scrollView;

    ScrollHandler(MyScrollView scrollView) {
        this.scrollView = scrollView;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        int scrollY = scrollView.getScrollY();
        // Example: stored 100, read 140, so 140 is stored and a message is reposted; the next read
        // of 140 matches, so nothing is reposted and the listener hears 140 again as the resting
        // offset.
        if (scrollView.scrollY != scrollY) {
            // Still moving: remember the offset and look again shortly.
            scrollView.scrollY = scrollY;
            sendMessageDelayed(obtainMessage(), 5);
        }
        if (scrollView.listener != null) {
            scrollView.listener.onScrolled(scrollY);
        }
    }
}
