/*
 * Covers the JPush integration. The registration id is stored in preferences and sent as the
 * x-app-pushid header on ApiStringRequest calls. An opened notification starts home with
 * clear-top, then starts the notification's action link in a new task. When the extras give no
 * usable action, it falls back to home.
 */
package com.telnetor.android.jpush;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.android.volley.Request;
import com.telnetor.android.AppTestCase;
import com.telnetor.android.app.CBKApplication;
import com.telnetor.android.net.ApiStringRequest;
import com.telnetor.android.util.PreferenceStore;

import org.junit.Test;

import cn.jpush.android.api.JPushInterface;

/** Push: the registration id the app keeps and sends, and notifications the user opens. */
public class PushTest extends AppTestCase {

    /** The two screens an opened notification starts, in order (the latest is handed back first). */
    private Intent[] openNotification(String extras) {
        JPushInterface.push(app, extras);
        Intent last = nextStarted();
        // Index 0 is the first screen started, home, and index 1 the second, the order the
        // assertions below rely on.
        return new Intent[]{nextStarted(), last};
    }

    @Test
    public void theRegistrationIdIsSentWithRequestsAndAnOpenedNotificationOpensHomeThenItsAction() {
        String registrationId = JPushInterface.getRegistrationID(app);
        // The id may not be stored yet when it is read, so the test polls preferences until they
        // hold what JPushInterface reports.
        waitUntil("the registration id to be stored",
                () -> registrationId.equals(PreferenceStore.getInstance(app).getString("jpush_registerid", "")));
        String[] sent = new String[1];
        // If the header is missing and header() gives null, String.valueOf stores the text "null",
        // so the wait still ends and the assert below fails with a clear value.
        api.route("/test/pushId", call -> sent[0] = String.valueOf(call.header("x-app-pushid")));
        CBKApplication.getInstance().getRequestQueue().add(new ApiStringRequest(Request.Method.POST,
                api.baseUrl() + "/test/pushId", response -> { }, error -> { }));
        waitUntil("the request to arrive", () -> sent[0] != null);
        assertEquals(registrationId, sent[0]);

        Intent[] opened = openNotification("{\"action\":\"telnetor://web?url=http%3A%2F%2F127.0.0.1%2Fnews&title=News\"}");
        assertEquals("telnetor://home", opened[0].getDataString());
        assertTrue((opened[0].getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertEquals("telnetor://web?url=http%3A%2F%2F127.0.0.1%2Fnews&title=News", opened[1].getDataString());
        assertTrue((opened[1].getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void aNotificationWithoutAnActionOpensHome() {
        // Covers an empty object, an empty action, text that isn't JSON and an empty payload; each
        // must start home for both screens.
        for (String extras : new String[]{"{}", "{\"action\":\"\"}", "not json", ""}) {
            Intent[] opened = openNotification(extras);
            assertEquals("telnetor://home", opened[0].getDataString());
            // The extras are the assertion message, so a failure names the payload that caused it.
            assertEquals(extras, "telnetor://home", opened[1].getDataString());
        }
    }
}
