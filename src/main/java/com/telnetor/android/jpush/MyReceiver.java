/*
 * Receives JPush broadcasts and branches on the intent action. The registration and reconnect
 * events store the registration id under "jpush_registerid" in PreferenceStore, where GsonRequest
 * later reads it into the x-app-pushid header. A notification tap hands its extras JSON to
 * MessageHandler after 100 ms. The other push events are only logged.
 */
package com.telnetor.android.jpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import cn.jpush.android.api.JPushInterface;

import com.telnetor.android.util.Logger;
import com.telnetor.android.util.PreferenceStore;

public class MyReceiver extends BroadcastReceiver {

    /**
     * Binds to the Looper of the thread that constructs this receiver; that same thread later runs
     * the delayed handleMessage.
     */
    Handler handler = new MessageHandler(MyReceiver.this);

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        Logger.info("[MyReceiver] onReceive - " + intent.getAction() + ", extras: " + formatExtras(bundle));

        if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
            String regId = bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID);
            Logger.info("[MyReceiver] 接收Registration Id : " + regId);
            // The read-back below uses the same key, so the log shows the value just stored.
            PreferenceStore.getInstance(context).putString3("jpush_registerid", regId);
            Logger.info("=====JPUSH_Register===" + PreferenceStore.getInstance(context).getString("jpush_registerid", ""));
        } else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
            Logger.info("[MyReceiver] 接收到推送下来的自定义消息: " + bundle.getString(JPushInterface.EXTRA_MESSAGE));

        } else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
            Logger.info("[MyReceiver] 接收到推送下来的通知");
            int notifactionId = bundle.getInt(JPushInterface.EXTRA_NOTIFICATION_ID);
            Logger.info("[MyReceiver] 接收到推送下来的通知的ID: " + notifactionId);

        } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
            Logger.info("[MyReceiver] 用户点击打开了通知");
            String mExtra =  bundle.getString(JPushInterface.EXTRA_EXTRA);
            Logger.info("======extra===" + mExtra);
            // MessageHandler ignores what and reads only obj, the raw extras string, which may be
            // null.
            Message message = new Message();
            message.what = 0;
            message.obj = mExtra;
            // The message is handled on the handler's looper at least 100 ms later, so navigation
            // happens after onReceive has returned.
            handler.sendMessageDelayed(message, 100);

        } else if (JPushInterface.ACTION_RICHPUSH_CALLBACK.equals(intent.getAction())) {
            Logger.info("[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString(JPushInterface.EXTRA_EXTRA));

        } else if (JPushInterface.ACTION_CONNECTION_CHANGE.equals(intent.getAction())) {
            // Defaults to false when the extra is absent, so only an explicit true triggers the id
            // refresh.
            boolean connected = intent.getBooleanExtra(JPushInterface.EXTRA_CONNECTION_CHANGE, false);
            Logger.info("[MyReceiver]" + intent.getAction() + " connected state change to "+connected);
            if (connected) {
                // Re-reads the id from the SDK on every reconnect and overwrites the stored value,
                // even without a new registration broadcast.
                String regId =JPushInterface.getRegistrationID(context);
                Logger.info("========regId===="+regId);
                PreferenceStore.getInstance(context).putString3("jpush_registerid", regId);
            }
        } else {
            Logger.info("[MyReceiver] Unhandled intent - " + intent.getAction());
        }
    }

    // 打印所有的 intent extra 数据
    private static String formatExtras(Bundle bundle) {
        StringBuilder sb = new StringBuilder();
        for (String key : bundle.keySet()) {
            if (key.equals(JPushInterface.EXTRA_NOTIFICATION_ID)) {
                sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
            } else if (key.equals(JPushInterface.EXTRA_CONNECTION_CHANGE)) {
                sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));

            } else {
                sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
            }
        }
        return sb.toString();
    }


    /**
     * Callers pass the application context rather than an activity, which is why
     * FLAG_ACTIVITY_NEW_TASK is set; CLEAR_TOP drops activities above an existing home instance.
     */
    void openHome(Context context){
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("telnetor://home"));
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
