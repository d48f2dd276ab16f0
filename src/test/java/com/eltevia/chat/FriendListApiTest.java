/*
 * Tests FriendListApi end to end against the test server api. Before each test every HTTP
 * connection is proxied to that server and the device is marked connected, and the proxy is
 * restored afterwards. Each test builds its own FriendListApi on a one-thread executor, calls
 * getFriends and polls the RecordingCallback until it is done.
 */
package com.eltevia.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.TextView;

import com.renrelor.core.exception.ParseException2;
import com.renrelor.core.network.ApacheHttpNetwork;
import com.renrelor.core.network.RecordingCallback;
import com.renrelor.core.network.RequestQueue;
import com.telnetor.android.AppTestCase;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/** The chat library's own calls: the friend list from the IM provider's host, its parser, the loading dialog. */
public class FriendListApiTest extends AppTestCase {
    /**
     * The JVM-wide selector in force before the test, put back afterwards so the proxy does not
     * leak into other tests.
     */
    private ProxySelector systemProxies;

    /** The provider's fixed host is reached through a mobile network's proxy pointed at the stand-in. */
    @Before
    public void proxyToTheStandIn() {
        systemProxies = ProxySelector.getDefault();
        final URI standIn = URI.create(api.baseUrl());
        // Every URI, whatever its host, is sent through an HTTP proxy at the test server's host
        // and port, so requests to the provider's fixed host arrive there.
        ProxySelector.setDefault(new ProxySelector() {
            @Override
            public List<Proxy> select(URI uri) {
                return Collections.singletonList(new Proxy(Proxy.Type.HTTP,
                        new InetSocketAddress(standIn.getHost(), standIn.getPort())));
            }

            // A failed connection needs no handling here; the request still fails on its own.
            @Override
            public void connectFailed(URI uri, SocketAddress sa, IOException ioe) {
            }
        });
        // A connected network is needed because ApacheHttpNetwork fails requests with code 3001
        // before sending anything when offline, as ApacheHttpNetworkTest shows.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_MOBILE, 0,
                        true, NetworkInfo.State.CONNECTED));
    }

    @After
    public void restoreProxies() {
        ProxySelector.setDefault(systemProxies);
    }

    private FriendListApi friendListApi() {
        // A fresh queue per call, with one worker thread and an unbounded queue, so requests run
        // one at a time off the test thread.
        FriendListApi friendListApi = new FriendListApi();
        friendListApi.setRequestQueue(new RequestQueue(new ApacheHttpNetwork(app,
                new ThreadPoolExecutor(1, 1, 0, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>()))));
        return friendListApi;
    }

    @Test
    public void friendsAreTheUsersSharingAGroupWhileTheLoadingDialogShows() {
        // Gives that user the token the call below sends, so the session resolves to them.
        api.store().find("users", "id", "55a0c1e2f1b2c3d4e5f60002").addProperty("token", "session-2");
        LoadingDialog loading = new LoadingDialog(org.robolectric.Robolectric.setupActivity(android.app.Activity.class));
        loading.show();
        assertTrue(loading.isShowing());
        // The dialog must have a message TextView while it is shown.
        assertTrue(loading.findViewById(android.R.id.message) instanceof TextView);

        RecordingCallback<ArrayList<User>> callback = new RecordingCallback<ArrayList<User>>();
        friendListApi().getFriends("session-2", callback);
        waitUntil("the friend list", () -> callback.done);
        loading.dismiss();
        assertFalse(loading.isShowing());

        @SuppressWarnings("unchecked")
        List<User> friends = (List<User>) callback.result;
        // Two friends in this order, and exactly one request to /friends.
        assertEquals(2, friends.size());
        assertEquals("55a0c1e2f1b2c3d4e5f60001", friends.get(0).getUserId());
        assertEquals("旅行的猫", friends.get(0).getName());
        assertEquals("Momo", friends.get(1).getName());
        assertEquals(1, api.hits("/friends"));
    }

    @Test
    public void anUnknownSessionGetsAnEnvelopeTheListParserRejects() {
        RecordingCallback<ArrayList<User>> callback = new RecordingCallback<ArrayList<User>>();
        friendListApi().getFriends("no-such-session", callback);
        waitUntil("the failure", () -> callback.done);
        assertTrue(String.valueOf(callback.error), callback.error instanceof ParseException2);
    }
}
