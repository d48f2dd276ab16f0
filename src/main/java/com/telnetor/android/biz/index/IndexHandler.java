/*
 * Handler that, on any message, drops pending what-0 messages on the activity's messagePollHandler
 * and asks the activity to fetch message status again.
 */
package com.telnetor.android.biz.index;

import android.os.Handler;
import android.os.Message;

class IndexHandler extends Handler {


    final IndexActivity activity;


    IndexHandler(IndexActivity activity) {
        this.activity = activity;
    }

    public void handleMessage(Message message) {
        super.handleMessage(message);

        // Pending what-0 messages are dropped before the fetch, so ones already queued do not run
        // after it.
        activity.messagePollHandler.removeMessages(0);
        activity.fetchMessageStatus();
    }
}
