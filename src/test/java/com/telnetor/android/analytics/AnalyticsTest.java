/*
 * Checks what the app reports to MobclickAgent's recorder. A config value set there arrives as one
 * onlineConfig report once the main looper runs, and an activity's resume and pause each give a
 * session report followed by a page report named after the activity. Each check compares only the
 * reports added after a counted point, so reports from app start don't affect it.
 */
package com.telnetor.android.analytics;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.telnetor.android.AppTestCase;
import com.telnetor.android.debug.DebugPanelActivity;
import com.umeng.analytics.MobclickAgent;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;
import java.util.List;

/** Analytics through the Umeng stand-in: the online config the app fetches, a screen's session and page. */
public class AnalyticsTest extends AppTestCase {

    /**
     * count is the report list's size taken earlier; subList views only the entries added since,
     * backed by the same list.
     */
    private static List<String> reportsSince(int count) {
        List<String> all = MobclickAgent.reports();
        return all.subList(count, all.size());
    }

    @Test
    public void theOnlineConfigReachesTheAppAndAScreenReportsItsSessionAndPage() {
        MobclickAgent.setConfigParam("share_bubble", "share");
        int before = MobclickAgent.reports().size(); // the app's start asked for it; it arrives on the main looper
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("onlineConfig {\"share_bubble\":\"share\"}"), reportsSince(before));
        // The parameter is reset to null once its report is checked.
        MobclickAgent.setConfigParam("share_bubble", null);

        before = MobclickAgent.reports().size();
        ActivityController<DebugPanelActivity> screen = Robolectric.buildActivity(DebugPanelActivity.class).setup();
        // Pausing the controller is what produces the pause and pageEnd reports; setup alone gives
        // only resume and pageStart.
        screen.pause();
        assertEquals(Arrays.asList("resume", "pageStart DebugPanelActivity", "pause", "pageEnd DebugPanelActivity"),
                reportsSince(before));
    }
}
