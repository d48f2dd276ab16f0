package com.telnetor.android.biz.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.telnetor.android.R;

import io.rong.imlib.ChatServer;
import io.rong.imlib.RongIMClient;
import io.rong.message.TextMessage;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

public class GroupChatTest extends MessageTestCase {

    @Test
    public void aMemberOpensTheGroupChatSendsAndReceivesMessages() {
        signIn(SHOES);
        GroupChatActivity chat = open(view("telnetor://chat_group").putExtra("groupId", WEEKEND).putExtra("groupName", "上海周末去哪儿"));
        waitUntil("the conversation", () -> chat.findViewById(R.id.rc_input) != null);
        assertEquals("上海周末去哪儿", ((TextView) chat.findViewById(R.id.page_title)).getText().toString());

        ((EditText) chat.findViewById(R.id.rc_input)).setText("周六去哪？");
        chat.findViewById(R.id.rc_send).performClick();
        View list = chat.findViewById(R.id.rc_list);
        // Messages appear as sender nickname, a full-width colon, then the text, so this checks
        // both the sender and the content.
        waitUntil("my message in the chat", () -> visibleText(list).contains("小白鞋：周六去哪？"));

        // publish injects a message from another member, the way a server push would arrive.
        ChatServer.publish(CAT, RongIMClient.ConversationType.GROUP, WEEKEND, new TextMessage("去武康路"));
        waitUntil("the owner's answer", () -> visibleText(list).contains("旅行的猫：去武康路"));
        // The open conversation is marked read as its messages arrive, so its unread count stays
        // 0.
        assertEquals(0, io.rong.imkit.RongIM.getInstance().getUnreadCount(RongIMClient.ConversationType.GROUP, WEEKEND));
    }

    @Test
    public void theGroupCardIsSharedAsAnImageOnceItsQrCodeHasArrived() {
        signIn(SHOES);
        GroupChatActivity chat = open(view("telnetor://chat_group").putExtra("groupId", WEEKEND).putExtra("groupName", "上海周末去哪儿"));
        waitUntil("the conversation", () -> chat.findViewById(R.id.rc_input) != null);
        waitUntil("the share card", () -> chat.groupInfo != null);
        assertEquals("群 主:旅行的猫", ((TextView) chat.findViewById(R.id.group_name)).getText().toString());
        assertEquals("群成员:3人", ((TextView) chat.findViewById(R.id.group_desc)).getText().toString());
        // Depending on timing, the QR image may already be loaded; the loading toast is checked
        // only while it is not.
        if (!chat.isLoadImage) {
            chat.findViewById(R.id.share_image).performClick();
            assertEquals("正在加载群分享图片", ShadowToast.getTextOfLatestToast());
        }
        waitUntil("the QR code", () -> chat.isLoadImage);

        chat.findViewById(R.id.share_image).performClick();
        Intent share = nextStarted();
        Uri uri = share.getData();
        assertEquals("telnetor://share_native_image", uri.getScheme() + "://" + uri.getHost());
        assertEquals("111", uri.getQueryParameter("title"));
        // The card is saved under a file name built from the group id, and the file must be
        // non-empty, so a real image was written.
        assertTrue(uri.getQueryParameter("iconUrl").endsWith("IMG_" + WEEKEND + ".jpg"));
        assertTrue(new File(uri.getQueryParameter("iconUrl")).length() > 0);
    }

    @Test
    public void theBadgeCountsUnreadMessagesOfOtherGroupsAsTheyArrive() {
        // SHOES must be a member of FOODIES for that group's messages to count as unread.
        addMember(FOODIES, SHOES);
        signIn(SHOES);
        // This message is published before the chat opens, so the badge must also count messages
        // that arrived earlier.
        ChatServer.publish(WANG, RongIMClient.ConversationType.GROUP, FOODIES, new TextMessage("今晚吃火锅"));
        GroupChatActivity chat = open(view("telnetor://chat_group").putExtra("groupId", WEEKEND).putExtra("groupName", "上海周末去哪儿"));
        waitUntil("the conversation", () -> chat.findViewById(R.id.rc_input) != null);
        TextView badge = chat.findViewById(R.id.message_count);
        waitUntil("the badge", () -> badge.getVisibility() == View.VISIBLE);
        assertEquals("消息(1)", badge.getText().toString());

        ChatServer.publish(WANG, RongIMClient.ConversationType.GROUP, FOODIES, new TextMessage("七点见"));
        waitUntil("the badge to count the new one", () -> "消息(2)".equals(badge.getText().toString()));
        ChatServer.publish(CAT, RongIMClient.ConversationType.GROUP, WEEKEND, new TextMessage("好的"));
        waitUntil("the message on screen", () -> visibleText(chat.findViewById(R.id.rc_list)).contains("好的"));
        // Two FOODIES messages give 2. The WEEKEND message belongs to the open chat and is read on
        // arrival, so the badge stays at 2.
        assertEquals("messages of the open group are read", "消息(2)", badge.getText().toString());
    }
}
