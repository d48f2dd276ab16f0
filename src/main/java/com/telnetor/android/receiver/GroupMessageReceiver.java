/*
 * Logs the action of every broadcast it receives and, only for the fixed message action, posts a
 * what=1 Message carrying the receiving Context to its MessageHandler one second later, where
 * RongIM notifications are cleared.
 */
package com.telnetor.android.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.telnetor.android.util.Logger;

public class GroupMessageReceiver extends BroadcastReceiver {

    Handler handler = new MessageHandler(this);

    @Override
    public void onReceive(Context mContext, Intent intent) {
        String action = intent.getAction();

        Logger.info("======action====" + action);

        if (TextUtils.equals("telnetor.message.action", action)) {
            Message message = new Message();
            message.obj = mContext;
            message.what = 1;
            handler.sendMessageDelayed(message, 1000);
        }
    }

}
