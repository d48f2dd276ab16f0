/*
 * Checks the server switch panel. It shows one radio button per ServerConfig environment along
 * with the current base URL, and shows a picked environment's URL. On submit it applies that URL
 * to ApiPaths, ServerConfig and the chat manager, signs the user out and restarts home. A second
 * local ApiServer supplies the staging address so it can be told apart from the test's own server.
 */
package com.telnetor.android.debug;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.telnetor.android.AppTestCase;
import com.telnetor.android.R;
import com.telnetor.android.app.ApiPaths;
import com.telnetor.android.app.CBKApplication;
import com.telnetor.android.biz.my.bean.UserInfoBean;
import com.telnetor.android.util.ServerConfig;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import standin.api.ApiServer;

/** The debug panel that switches the API server. */
public class DebugPanelTest extends AppTestCase {

    @Test
    public void thePanelListsTheServersAndSwitchingOneLogsOutAndReopensHome() {
        // Started before the try so the finally block always stops it, even when an assertion
        // fails.
        ApiServer staging = ApiServer.start();
        try {
            ServerConfig config = ServerConfig.getInstance();
            // The URL map is changed in place, so both the panel and the switch read the second
            // server's address for STAGING.
            config.getUrls().put(ServerConfig.Environment.STAGING, staging.baseUrl());
            CBKApplication application = CBKApplication.getInstance();
            // A token and a user are set first so the test can show that switching servers clears
            // both.
            application.getDataStore().setToken("token-before-switch");
            UserInfoBean user = new UserInfoBean();
            user.nickname = "旅行的猫";
            application.getChatManager().setUserInfo(user);

            DebugPanelActivity panel = Robolectric.buildActivity(DebugPanelActivity.class).setup().get();
            RadioGroup servers = panel.findViewById(R.id.server_list);
            TextView url = panel.findViewById(R.id.server_url);
            // The buttons follow the enum order, which is why getChildAt with STAGING's ordinal
            // below finds the staging button.
            assertEquals(ServerConfig.Environment.values().length, servers.getChildCount());
            RadioButton current = panel.findViewById(servers.getCheckedRadioButtonId());
            // The test runs on the CUSTOM environment pointed at its own api server, so that
            // button starts checked.
            assertEquals("CUSTOM", current.getText().toString());
            assertEquals(api.baseUrl(), url.getText().toString());

            RadioButton stagingButton = (RadioButton) servers.getChildAt(ServerConfig.Environment.STAGING.ordinal());
            assertEquals("STAGING", stagingButton.getText().toString());
            stagingButton.performClick();
            // Tapping only moves the check and shows the address; the asserts after submit cover
            // the switch itself.
            assertEquals(staging.baseUrl(), url.getText().toString());
            assertTrue(stagingButton.isChecked());
            assertFalse(current.isChecked());

            panel.findViewById(R.id.btn_submit).performClick();
            assertEquals("地址修改为:" + staging.baseUrl(), ShadowToast.getTextOfLatestToast());
            assertEquals(staging.baseUrl(), ApiPaths.baseUrl);
            assertEquals(ServerConfig.Environment.STAGING, config.getEnvironment());
            assertEquals(ServerConfig.Environment.STAGING, application.getChatManager().getServerType());
            // Switching servers ends the session: both the token and the cached user are gone by
            // the time home restarts.
            assertFalse(application.getDataStore().hasToken());
            assertNull(application.getChatManager().getUserInfo());
            Intent home = nextStarted();
            assertEquals("telnetor://home", home.getDataString());
        } finally {
            staging.stop();
        }
    }
}
