/*
 * Opens MessageListActivity with a title and a list code ("sys" for system messages, "group" for
 * group chats) and checks the ListView inside its "message" fragment. The tests cover the unread
 * count in the page title and accepting a group invitation. Accepting joins the chat-server group,
 * opens the group chat, and marks the message read both in the row and in the API store. They also
 * cover each group's last message and unread count, the toasts when joining fails, and that a
 * recreated screen holds a single fragment.
 */
package com.telnetor.android.biz.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.telnetor.android.R;
import com.telnetor.android.biz.message.bean.MessageBean;
import com.telnetor.android.biz.message.fragment.MessageListFragment;

import io.rong.imlib.ChatServer;
import io.rong.imlib.RongIMClient;
import io.rong.message.TextMessage;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The message list: system / user messages with their unread counts, invitations, my groups. */
public class MessageListTest extends MessageTestCase {
    /**
     * Store id of the invitation message; its isRead field is checked after the invitation is
     * accepted.
     */
    static final String INVITE = "57000000000000000000a002";

    ListView openList(String title, String code) {
        MessageListActivity screen = Robolectric.buildActivity(MessageListActivity.class,
                new Intent(app, MessageListActivity.class).putExtra("title", title).putExtra("code", code)).setup().get();
        MessageListFragment fragment = (MessageListFragment) screen.getSupportFragmentManager().findFragmentByTag("message");
        ListView list = fragment.mPullToRefreshListView.getRefreshableView();
        // openList returns only once the list shows at least one row, so later assertions see
        // loaded data; a code whose list is empty would time out here.
        waitUntil("the list", () -> rows(list).getCount() > 0);
        return list;
    }

    /**
     * The title carries the unread count in parentheses: "系统消息(1)" with one unread message, and
     * the bare title once the count is zero.
     */
    static String title(ListView list) {
        return ((TextView) ((android.app.Activity) list.getContext()).findViewById(R.id.page_title)).getText().toString();
    }

    @Test
    public void systemMessagesShowTheUnreadOneAndAcceptingAnInvitationOpensTheGroup() {
        signIn(SHOES);
        ListView list = openList("系统消息", "sys");
        assertEquals(2, rows(list).getCount());
        // The unread count arrives separately from the rows, so it gets its own wait.
        waitUntil("the unread count", () -> "系统消息(1)".equals(title(list)));
        View invite = rows(list).getView(0, null, list);
        assertTrue(visibleText(invite).contains("吃货老王邀请你加入吃货小分队"));
        assertEquals(View.VISIBLE, invite.findViewById(R.id.message_count).getVisibility());

        // Tapping the invitation accepts it. The started intent is the group chat deep link, and
        // SHOES becomes a member of FOODIES on the chat server.
        tap(list, 0);
        Intent chat = nextStarted();
        assertEquals("telnetor://chat_group?groupId=" + FOODIES, chat.getDataString());
        assertEquals("吃货小分队", chat.getStringExtra("groupName"));
        assertTrue(ChatServer.members(FOODIES).contains(SHOES));
        // Reading the only unread message takes the count from 1 to 0, so the parentheses
        // disappear.
        waitUntil("the count after reading", () -> "系统消息".equals(title(list)));
        assertTrue(((MessageBean) rows(list).getItem(0)).isRead);
        assertTrue(api.store().find("messages", "id", INVITE).get("isRead").getAsBoolean());
    }

    @Test
    public void myGroupsShowTheirLastMessageAndUnreadCount() {
        signIn(MOMO); // also in the group of a travel
        ChatServer.publish(CAT, RongIMClient.ConversationType.GROUP, WEEKEND, new TextMessage("周六见"));
        ChatServer.publish(SHOES, RongIMClient.ConversationType.GROUP, WEEKEND, new TextMessage("好呀"));
        ListView list = openList("群消息", "group");
        View row = rows(list).getView(0, null, list);
        // The row's visible texts are read in order: group name, the later of the two published
        // messages, and the unread count 2, one for each message published.
        assertTrue(visibleText(row).contains("上海周末去哪儿\n好呀\n2"));
        assertTrue(visibleText(rows(list).getView(1, null, list)).contains("吃货老王的豫园群"));
        tap(list, 0);
        assertEquals(WEEKEND, nextStarted().getStringExtra("groupId"));
    }

    @Test
    public void anInvitationThatCannotBeTakenUpSaysWhy() {
        // A maxNum of 2 makes FOODIES full, so the join is refused with the full-group toast
        // instead of opening the chat.
        api.store().find("groups", "groupId", FOODIES).addProperty("maxNum", 2);
        signIn(SHOES);
        ListView list = openList("系统消息", "sys");
        tap(list, 0);
        waitUntil("the full-group answer", () -> "群成员已满".equals(ShadowToast.getTextOfLatestToast()));

        // With the API server stopped, the same tap fails at the request itself and shows a
        // different toast from the refusal above.
        api.stop();
        tap(list, 0);
        waitUntil("the failed request", () -> "加入失败".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aRecreatedListIsTheSameListOnce() {
        signIn(SHOES);
        ActivityController<MessageListActivity> controller = Robolectric.buildActivity(MessageListActivity.class,
                new Intent(app, MessageListActivity.class).putExtra("title", "系统消息").putExtra("code", "sys")).setup();
        // recreate destroys and rebuilds the activity. The restored fragment must be reused rather
        // than added a second time, so exactly one fragment remains and it still loads both system
        // messages.
        controller.recreate();
        MessageListActivity screen = controller.get();
        assertEquals(1, screen.getSupportFragmentManager().getFragments().size());
        MessageListFragment fragment = (MessageListFragment) screen.getSupportFragmentManager().findFragmentByTag("message");
        ListView list = fragment.mPullToRefreshListView.getRefreshableView();
        waitUntil("the system messages", () -> rows(list).getCount() == 2);
    }
}
