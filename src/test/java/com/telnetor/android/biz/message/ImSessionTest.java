/*
 * Drives the app-wide IM session under Robolectric. Signing in stores an IM token that maps back
 * to the user. A group notification published to the chat server is then saved in GroupPrefs,
 * announced by a broadcast, and shown as a notification that is later cleared. The logout
 * broadcast ends the session and empties both the token and the stored message. The second test
 * checks that the reconnect broadcast reuses a stored token and asks /im/getToken again only once
 * that token has been removed. Every check on async work polls with waitUntil from
 * MessageTestCase.
 */
package com.telnetor.android.biz.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.eltevia.chat.GroupInvitationNotification;
import com.telnetor.android.util.GroupPrefs;
import com.telnetor.android.util.PreferenceStore;

import io.rong.imkit.RongIM;
import io.rong.imlib.ChatServer;
import io.rong.imlib.RongIMClient;

import org.junit.Test;

import java.time.Duration;
import java.util.List;

/** The app-wide IM session: connect after login, receive, notifications, reconnect, log out. */
public class ImSessionTest extends MessageTestCase {

    @Test
    public void afterLoginMessagesAreReceivedNotedAndTheirNotificationsClearedUntilLogout() {
        signIn(SHOES);
        String token = PreferenceStore.getInstance(app).getString("rong_im_token", "");
        // The token must belong to SHOES, so the session was opened for the user who just signed
        // in and not for an earlier one.
        assertEquals(SHOES, ChatServer.userOf(token));

        ChatServer.publish(CAT, RongIMClient.ConversationType.GROUP, WEEKEND, new GroupInvitationNotification("一起去武康路吧"));
        // Reception is asynchronous. GroupPrefs keys are the group id followed by "message" or
        // "time", so the wait polls until the WEEKEND text is non-empty.
        waitUntil("the received message", () -> !GroupPrefs.getInstance(app).getString(WEEKEND + "message", "").isEmpty());
        assertEquals("一起去武康路吧", GroupPrefs.getInstance(app).getString(WEEKEND + "message", ""));
        assertTrue(GroupPrefs.getInstance(app).getLong(WEEKEND + "time", 0) > 0);
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        Intent told = sent.stream().filter(i -> "telnetor.message.action".equals(i.getAction())).findFirst().get();
        assertEquals(WEEKEND, told.getStringExtra("targetId"));
        assertEquals(1, told.getIntExtra("rongCloud", -1));

        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(notifications).getAllNotifications().size());
        // Exactly one notification is up before the main looper is advanced; it is cleared only
        // once one second of looper time has passed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("cleared by GroupMessageReceiver", 0, shadowOf(notifications).getAllNotifications().size());

        // Only a sender holding the app's own permission logs out.
        assertTrue(shadowOf(app).getRegisteredReceivers().stream().anyMatch(r -> r.intentFilter.hasAction("com.telnetor.android.logout")
                && "com.telnetor.android.permission.SESSION".equals(r.broadcastPermission)));
        // Logout runs asynchronously. RongIM.getInstance() turning null marks the end, after which
        // the token and the group's stored message are both empty strings.
        app.sendBroadcast(new Intent("com.telnetor.android.logout"));
        waitUntil("the logout", () -> RongIM.getInstance() == null);
        assertEquals("", PreferenceStore.getInstance(app).getString("rong_im_token", ""));
        assertEquals("", GroupPrefs.getInstance(app).getString(WEEKEND + "message", ""));
    }

    @Test
    public void reconnectingUsesTheStoredTokenElseFetchesOne() {
        signIn(SHOES);
        assertEquals(1, api.hits("/im/getToken"));
        // disconnect(false) drops the connection but leaves the token in PreferenceStore. The
        // reconnect must therefore reuse it, and the /im/getToken count stays at 1.
        RongIM.getInstance().disconnect(false);

        app.sendBroadcast(new Intent("com.telnetor.android.connection.rong"));
        waitUntil("the reconnection", () -> RongIM.getInstance() != null);
        assertEquals(1, api.hits("/im/getToken"));

        RongIM.getInstance().disconnect(false);
        // With the token removed, the reconnect path has to fetch a new one, so the count goes
        // from 1 to 2. At least two /im/refreshUser calls have happened by then, across the
        // sign-in and the reconnections.
        PreferenceStore.getInstance(app).remove2("rong_im_token");
        app.sendBroadcast(new Intent("com.telnetor.android.connection.rong"));
        waitUntil("a new token", () -> RongIM.getInstance() != null);
        assertEquals(2, api.hits("/im/getToken"));
        assertTrue(api.hits("/im/refreshUser") >= 2);
    }
}
