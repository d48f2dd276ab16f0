/*
 * Callback for a message sent to a group from the group list. Only success does real work: it
 * records when the message was sent and a placeholder preview for the group in GroupPrefs, then
 * broadcasts an update that carries the group id and RongIM's total unread count.
 */
package com.telnetor.android.biz.message;

import android.content.Intent;

import com.telnetor.android.biz.message.bean.ImGroupBean;
import com.telnetor.android.util.GroupPrefs;
import com.telnetor.android.util.Logger;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

class SendGroupMessageCallback implements RongIMClient.SendMessageCallback {

    final GroupListActivity activity;
    final ImGroupBean bean;

    SendGroupMessageCallback(GroupListActivity groupListActivity, ImGroupBean imGroupBean) {
        this.activity = groupListActivity;
        this.bean = imGroupBean;
    }

    @Override // io.rong.imlib.RongIMClient.SendMessageCallback
    public void onError(int i, RongIMClient.SendMessageCallback.ErrorCode errorCode) {
        Logger.info("===onError===");
    }

    @Override // io.rong.imlib.RongIMClient.SendMessageCallback
    public void onProgress(int i, int i2) {
        Logger.info("===onProgress===");
    }

    @Override // io.rong.imlib.RongIMClient.SendMessageCallback
    public void onSuccess(int i) {
        Logger.info("===onSuccess===" + i);
        Intent intent = new Intent();
        GroupPrefs groupPrefs = GroupPrefs.getInstance(this.activity.mContext);
        // The preference key is the groupId followed by "time". For groupId 42 the key is
        // "42time", holding the current epoch milliseconds.
        groupPrefs.putLong2(this.bean.groupId + "time", System.currentTimeMillis());
        GroupPrefs groupPrefs2 = GroupPrefs.getInstance(this.activity.mContext);
        // Under key groupId + "message" (for example "42message") it stores a fixed placeholder
        // rather than the text of the sent message.
        groupPrefs2.putString2(this.bean.groupId + "message", "[图文消息]");
        intent.setAction("telnetor.message.action");
        // The target id is sent as a String ("42" for groupId 42), whatever the field's type,
        // because of the + "" concatenation.
        intent.putExtra("targetId", this.bean.groupId + "");
        // The extra named rongCloud carries the total unread count across all conversations, read
        // from the RongIM singleton at the moment of sending.
        intent.putExtra("rongCloud", RongIM.getInstance().getTotalUnreadCount());
        // The broadcast is sent only after both preferences are written, so a receiver that reads
        // them finds the new values.
        this.activity.mContext.sendBroadcast(intent);
    }
}
