package com.telnetor.android.biz.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.telnetor.android.R;

import io.rong.imlib.ChatServer;
import io.rong.imlib.RongIMClient;
import io.rong.message.TextMessage;

import org.junit.Test;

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
        waitUntil("my message in the chat", () -> visibleText(list).contains("小白鞋：周六去哪？"));

        ChatServer.publish(CAT, RongIMClient.ConversationType.GROUP, WEEKEND, new TextMessage("去武康路"));
        waitUntil("the owner's answer", () -> visibleText(list).contains("旅行的猫：去武康路"));
        assertEquals(0, io.rong.imkit.RongIM.getInstance().getUnreadCount(RongIMClient.ConversationType.GROUP, WEEKEND));
    }
}
