/*
 * Tests sharing a link into one of my groups through the grouplist view intent, which carries a
 * share payload. CAT is added to FOODIES and signed in, the test waits for the group list, taps
 * the second row and confirms the share dialog. It then checks the share broadcast, the
 * rich-content message stored in the IM client, and the success dialog, which opens the group chat
 * and finishes the picker with RESULT_OK. dialogView is the shared helper: it finds a dialog
 * fragment by its class-name tag and reaches into its Dialog for a button.
 */
package com.telnetor.android.biz.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.ListView;

import com.telnetor.android.R;
import com.telnetor.android.biz.dialog.MessageSuccessDialog;
import com.telnetor.android.biz.dialog.ShareLinkDialog;
import com.telnetor.android.biz.message.bean.ImGroupBean;
import com.telnetor.android.util.GroupPrefs;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.message.RichContentMessage;

import org.junit.Test;

import java.util.List;

/** Sharing a link into one of my groups (telnetor://grouplist). */
public class GroupListTest extends MessageTestCase {

    /**
     * Returns null instead of throwing while the fragment is not yet added or its Dialog not yet
     * created, so it can be polled inside waitUntil. It relies on each dialog being shown with its
     * class name as tag.
     */
    static View dialogView(GroupListActivity list, Class<?> type, int id) {
        DialogFragment dialog = (DialogFragment) list.getSupportFragmentManager().findFragmentByTag(type.getName());
        return dialog == null || dialog.getDialog() == null ? null : dialog.getDialog().findViewById(id);
    }

    @Test
    public void aLinkSharedIntoAGroupArrivesInItsChat() {
        // Membership is added before signing in, so FOODIES is among CAT's groups when the list
        // loads.
        addMember(FOODIES, CAT);
        signIn(CAT);
        GroupListActivity groups = open(view("telnetor://grouplist").putExtra("title", "武康路的一天")
                .putExtra("desc", "在武康路慢慢走").putExtra("iconUrl", "http://127.0.0.1/files/t.jpg")
                .putExtra("shareUrl", "http://127.0.0.1/h5/travel/1").putExtra("nativeUrl", "telnetor://travelinfo?id=1")
                .putExtra("timestamp", 1434000000000L));
        ListView list = groups.mPullToRefreshListView.getRefreshableView();
        // Waits for both an adapter and a count of exactly 2, WEEKEND and FOODIES. Row 0 must be
        // WEEKEND, which CAT owns, so tapping row 1 shares into FOODIES.
        waitUntil("my groups", () -> list.getAdapter() != null && rows(list).getCount() == 2);
        assertEquals("my own group comes first", WEEKEND, ((ImGroupBean) rows(list).getItem(0)).groupId);

        tap(list, 1);
        waitUntil("the share dialog", () -> dialogView(groups, ShareLinkDialog.class, R.id.http_result_ok) != null);
        dialogView(groups, ShareLinkDialog.class, R.id.http_result_ok).performClick();

        List<Intent> broadcasts = shadowOf(app).getBroadcastIntents();
        // findFirst().get() throws if no share-success broadcast was sent, which also fails the
        // test.
        Intent shared = broadcasts.stream().filter(i -> "telnetor.group.share.success.action".equals(i.getAction())).findFirst().get();
        assertEquals("5", shared.getStringExtra("channel"));
        // The timestamp extra from the opening intent reaches the broadcast unchanged.
        assertEquals(1434000000000L, shared.getLongExtra("timestamp", 0));
        // The group's last-message preference turning into the rich-content placeholder marks that
        // the send completed. Only then are the stored messages read, with the sent card at index
        // 0.
        waitUntil("the sent message", () -> "[图文消息]".equals(GroupPrefs.getInstance(app).getString(FOODIES + "message", "")));
        List<RongIMClient.Message> messages = RongIM.getInstance().getRongIMClient().getMessages(RongIMClient.ConversationType.GROUP, FOODIES);
        RichContentMessage card = (RichContentMessage) messages.get(0).getContent();
        assertEquals("武康路的一天", card.getTitle());
        assertEquals("telnetor://travelinfo?id=1", card.getExtra());

        waitUntil("the success dialog", () -> dialogView(groups, MessageSuccessDialog.class, R.id.http_result_ok2) != null);
        dialogView(groups, MessageSuccessDialog.class, R.id.http_result_ok2).performClick();
        Intent chat = nextStarted();
        assertEquals("telnetor://chat_group", chat.getDataString());
        assertEquals(FOODIES, chat.getStringExtra("groupId"));
        // authorId is WANG, the group's owner, not the signed-in CAT.
        assertEquals(WANG, chat.getStringExtra("authorId"));
        assertEquals(Activity.RESULT_OK, shadowOf(groups).getResultCode());
        assertTrue(groups.isFinishing());
    }
}
