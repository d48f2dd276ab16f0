/*
 * Any message posted to this handler makes the group list screen reload its locally stored
 * messages. The message's what and contents are never looked at.
 */
package com.telnetor.android.biz.message;

import android.os.Handler;
import android.os.Message;

class GroupListHandler extends Handler {

    final GroupListActivity activity;

    /**
     * Uses the no-argument Handler constructor, which binds to the current thread's Looper, so it
     * must be built on a thread that has one.
     */
    GroupListHandler(GroupListActivity groupListActivity) {
        this.activity = groupListActivity;
    }

    @Override // android.os.Handler
    public void handleMessage(Message message) {
        super.handleMessage(message);
        // Every message results in a full local reload, so posting several messages in a row
        // reloads once per message.
        this.activity.loadLocalMessages();
    }
}
