/*
 * Send callback for a group invitation. It keeps the notification that was sent so the success
 * handler can log its message text. Errors and progress are ignored.
 */
package com.eltevia.chat;

import android.util.Log;

import io.rong.imlib.RongIMClient;

class GroupInvitationSendCallback implements RongIMClient.SendMessageCallback {
    final MainActivity activity;
    final GroupInvitationNotification notification;

    GroupInvitationSendCallback(MainActivity activity, GroupInvitationNotification notification2) {
        this.activity = activity;
        notification = notification2;
    }


    public void onError(int i, RongIMClient.SendMessageCallback.ErrorCode e) {
    }


    public void onProgress(int i, int i2) {
    }

    @Override
    public void onSuccess(int i) {
        Log.e("FunctionListActivity", "---自定义消息 onSuccess---");
        // The text comes from the stored notification, because onSuccess only receives a message
        // id.
        Log.e("sendMessage", "VoiceMessage--发发发发发--发送了一条【群组邀请消息】---message--" + notification.getMessage());
    }
}
