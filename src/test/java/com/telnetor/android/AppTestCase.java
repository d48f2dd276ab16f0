package com.telnetor.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.telnetor.android.app.ApiPaths;
import com.telnetor.android.app.CBKApplication;
import com.telnetor.android.app.home.HomeActivity;
import com.telnetor.android.app.splash.SplashActivity;
import com.telnetor.android.util.PreferenceStore;
import com.telnetor.android.util.ServerConfig;
import com.telnetor.android.wxapi.WXApiHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import standin.api.ApiServer;

/**
 * Base of the app's tests: starts the API stand-in and points the app at it the way the debug
 * panel does (CUSTOM environment repointed, chosen and stored, its host stored as the web cookie
 * domain as the server picker does), then opens screens by their intents as Android would.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

    protected ApiServer api;
    protected Application app;

    @Before
    public void startStandIn() {
        api = ApiServer.start();
        app = RuntimeEnvironment.getApplication();
        ServerConfig config = ServerConfig.getInstance();
        config.getUrls().put(ServerConfig.Environment.CUSTOM, api.baseUrl());
        config.setEnvironment(ServerConfig.Environment.CUSTOM);
        CBKApplication.getInstance().getChatManager().setServerType(ServerConfig.Environment.CUSTOM);
        ApiPaths.baseUrl = config.getBaseUrl();
        ApiPaths.domain = Uri.parse(api.baseUrl()).getHost();
        PreferenceStore.getInstance(app).putString3("web_cookie_url", ApiPaths.domain);
        forget(WXApiHelper.class, "api");
    }

    /** Clears a static singleton that would keep the previous test's Application. */
    private static void forget(Class<?> type, String field) {
        try {
            Field f = type.getDeclaredField(field);
            f.setAccessible(true);
            f.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    @After
    public void stopStandIn() {
        api.stop();
    }

    /** Runs the main looper (and its clock) until the condition holds, or fails after 20 s. */
    public static void waitUntil(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A base URL on this machine where nothing listens, as when the network is down. */
    public static String unreachableUrl() {
        try (ServerSocket socket = new ServerSocket(0)) {
            return "http://127.0.0.1:" + socket.getLocalPort();
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** The next activity intent the app started, waiting for it. */
    public Intent nextStarted() {
        final Intent[] next = new Intent[1];
        waitUntil("an activity to be started", () -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Opens the activity that Android resolves the intent to, through the manifest's filters. */
    @SuppressWarnings("unchecked")
    public <T extends Activity> T open(Intent intent) {
        ResolveInfo info = app.getPackageManager().resolveActivity(intent, 0);
        assertNotNull("no activity answers " + intent, info);
        try {
            Class<T> type = (Class<T>) Class.forName(info.activityInfo.name);
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Opens the app as its launcher does and follows the splash to the home screen. */
    public HomeActivity startToHome() {
        Robolectric.buildActivity(SplashActivity.class).setup();
        Intent next = nextStarted();
        assertEquals("exampleapp://home", next.getDataString());
        return open(next);
    }

    /** The adapter of the list's own rows, without its header and footer views. */
    public static ListAdapter rows(ListView list) {
        ListAdapter adapter = list.getAdapter();
        return adapter instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) adapter).getWrappedAdapter() : adapter;
    }

    /** Taps the list's row of an adapter position, below the list's header views. */
    public static void tap(ListView list, int position) {
        int row = position + list.getHeaderViewsCount();
        list.performItemClick(list.getAdapter().getView(row, null, list), row, position);
    }

    /** The text of every visible TextView under the view, one per line. */
    public static String visibleText(View view) {
        StringBuilder out = new StringBuilder();
        collectText(view, out);
        return out.toString();
    }

    private static void collectText(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectText(group.getChildAt(i), out);
            }
        }
    }
}
