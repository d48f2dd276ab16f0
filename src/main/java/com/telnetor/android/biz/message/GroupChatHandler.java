/*
 * Handler that redraws the unread badge on the group chat screen.
 */
package com.telnetor.android.biz.message;

import android.os.Handler;
import android.os.Message;
import android.view.View;

/**
 * Message 1 (posted by the message receiver) redraws the badge with the unread messages outside
 * this group, as openConversation does.
 */
class GroupChatHandler extends Handler {

    final GroupChatActivity activity;

    GroupChatHandler(GroupChatActivity groupChatActivity) {
        this.activity = groupChatActivity;
    }

    @Override // android.os.Handler
    public void handleMessage(Message message) {
        super.handleMessage(message);
        // Other message codes are ignored, and a null unreadCountView skips the update.
        if (message.what == 1 && this.activity.unreadCountView != null) {
            // With totalUnread 7 and groupUnread 2 the badge reads "消息(5)"; a difference of 0 or
            // less hides it.
            int count = this.activity.totalUnread - this.activity.groupUnread;
            if (count > 0) {
                this.activity.unreadCountView.setVisibility(View.VISIBLE);
                this.activity.unreadCountView.setText("消息(" + count + ")");
            } else {
                this.activity.unreadCountView.setVisibility(View.GONE);
            }
        }
    }
}
