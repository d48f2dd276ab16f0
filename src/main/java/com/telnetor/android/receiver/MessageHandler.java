/*
 * Handler that clears the RongIM client's notifications for each message it handles, but only when
 * RongIM.getInstance() is non-null; what is never checked, so any posted message triggers the same
 * clear.
 */
package com.telnetor.android.receiver;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.telnetor.android.util.Logger;

import io.rong.imkit.RongIM;

class MessageHandler extends Handler {
    final GroupMessageReceiver receiver;

    MessageHandler(GroupMessageReceiver receiver) {
         this.receiver = receiver;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        Context mContext = (Context) msg.obj;

        if (RongIM.getInstance() != null) {
            Logger.info("======RongIM===" + RongIM.getInstance().getRongIMClient());
            RongIM.getInstance().getRongIMClient().clearNotifications();
        }

    }
}
