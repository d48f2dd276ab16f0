/*
 * Sends feedback from a signed-in account. An empty submit only shows a toast, while a written one
 * reaches the api store and closes the screen.
 */
package com.telnetor.android.biz.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.EditText;

import com.google.gson.JsonObject;
import com.telnetor.android.Accounts;
import com.telnetor.android.AppTestCase;
import com.telnetor.android.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Job 9: telnetor://feedback refuses an empty text and sends a written one. */
public class FeedbackTest extends AppTestCase {

    @Test
    public void anEmptyFeedbackIsRefusedAndAWrittenOneReachesTheServer() {
        Accounts.signIn(api, "13800000002");
        FeedbackActivity feedback = open(Accounts.view("telnetor://feedback"));
        // With no text, the right bar button shows a toast, makes no /feedback call and leaves the
        // screen open.
        feedback.findViewById(R.id.lfib_navigation_bar_right).performClick();
        assertEquals("写点意见吧", ShadowToast.getTextOfLatestToast());
        assertEquals(0, api.hits("/feedback"));
        assertFalse(feedback.isFinishing());

        ((EditText) feedback.findViewById(R.id.et_content)).setText("希望能按城市筛选");
        ((EditText) feedback.findViewById(R.id.et_contact)).setText("me@example.com");
        feedback.findViewById(R.id.lfib_navigation_bar_right).performClick();
        // Sending is asynchronous: the screen finishes once the server answers, and a toast then
        // confirms receipt.
        waitUntil("the feedback to be sent", feedback::isFinishing);
        assertEquals("您的反馈我们已收到，将尽快处理并联系你", ShadowToast.getTextOfLatestToast());
        JsonObject sent = api.store().list("feedback").get(0);
        assertEquals("希望能按城市筛选", sent.get("content").getAsString());
        assertEquals("me@example.com", sent.get("email").getAsString());
        // The stored record carries the content, the contact under email, and the user id of the
        // signed-in account.
        assertEquals("55a0c1e2f1b2c3d4e5f60002", sent.get("userId").getAsString());
    }
}
