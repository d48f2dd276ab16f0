/*
 * Runs the settings screen for a signed-in account that has an IM connection and a one-megabyte
 * cache file. The test covers clearing the cache, checking for an update and logging out, each
 * checked by its visible or stored effect. The cache file is written where the screen measures it,
 * as the size shown on opening proves.
 */
package com.telnetor.android.biz.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import com.telnetor.android.Accounts;
import com.telnetor.android.AppTestCase;
import com.telnetor.android.R;
import com.telnetor.android.app.CBKApplication;

import org.junit.Test;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import io.rong.imkit.RongIM;

/** Job 8: telnetor://setting clears the cache, checks for an update and logs out. */
public class SettingTest extends AppTestCase {

    @Test
    public void settingsClearTheCacheCheckForAnUpdateAndLogOut() throws IOException {
        Accounts.signIn(api, "13800000001");
        // Accepting a token and connecting create an IM instance, so the logout can be shown to
        // drop it.
        RongIM.acceptToken("im-token-1", "55a0c1e2f1b2c3d4e5f60001");
        RongIM.connect("im-token-1", null);
        waitUntil("the IM connection", () -> RongIM.getInstance() != null);
        // The base is the external cache dir when storage is mounted or not removable, and the
        // internal one otherwise. The package code path is then appended under that base.
        File base = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) || !Environment.isExternalStorageRemovable()
                ? app.getExternalCacheDir() : app.getCacheDir();
        File cache = new File(base.getPath() + File.separator + app.getPackageCodePath());
        assertTrue(cache.mkdirs() || cache.isDirectory());
        try (FileOutputStream out = new FileOutputStream(new File(cache, "page.bin"))) {
            // The file holds 1024 × 1024 bytes and shows as 1.00M. After clearing, the screen
            // shows 0M and the directory no longer exists.
            out.write(new byte[1024 * 1024]);
        }

        SettingActivity setting = open(Accounts.view("telnetor://setting"));
        TextView size = setting.findViewById(R.id.tv_cache_size);
        assertEquals("缓存1.00M", size.getText().toString());
        // The bound phone number is shown masked, with its middle digits replaced by stars.
        assertEquals("138****0001", ((TextView) setting.findViewById(R.id.my_bind_phone)).getText().toString());
        setting.findViewById(R.id.ll_clear_cache).performClick();
        assertEquals("缓存0M", size.getText().toString());
        assertFalse(cache.exists());

        // Checking for an update starts no activity and leaves the screen open.
        setting.findViewById(R.id.tv_version_check).performClick();
        assertNull(shadowOf(app).getNextStartedActivity());
        assertFalse(setting.isFinishing());

        View logout = setting.findViewById(R.id.btn_logout);
        assertEquals(View.VISIBLE, logout.getVisibility());
        logout.performClick();
        // Logout waits for exactly one /user/logout call. After that, the screen has finished, the
        // stored token and chat user are gone, the IM instance is null, and the logout broadcast
        // has been sent.
        waitUntil("the logout call", () -> api.hits("/user/logout") == 1);
        assertTrue(setting.isFinishing());
        assertFalse(CBKApplication.getInstance().getDataStore().hasToken());
        assertNull(CBKApplication.getInstance().getChatManager().getUserInfo());
        assertNull(RongIM.getInstance());
        assertNotNull(shadowOf(app).getBroadcastIntents().stream().filter(i -> "com.telnetor.android.logout".equals(i.getAction())).findFirst().orElse(null));
    }
}
