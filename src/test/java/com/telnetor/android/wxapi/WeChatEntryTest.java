/*
 * Robolectric tests of how the app's wxapi activities and receiver react to WeChat. The first two
 * tests send WeChat requests through weChat() or WXAPIFactory, open the activity that each request
 * caused to start, and then check broadcasts, toasts, finishing and the next activity started. The
 * third test checks that WeChat starting up registers the app with WeChat. WXAPIFactory.signIn and
 * signOut decide whether a sign-in request comes back signed in or cancelled. lastBroadcast and
 * the broadcast count both read the application shadow's broadcast list, which only grows during a
 * test.
 */
package com.telnetor.android.wxapi;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.telnetor.android.AppTestCase;
import com.telnetor.android.app.splash.SplashActivity;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** WeChat's answers and requests as the app's wxapi entry points turn them into the app's own events. */
public class WeChatEntryTest extends AppTestCase {

    /**
     * Runs after every test, so each test starts signed out of WeChat whatever the previous one
     * left behind.
     */
    @After
    public void signOutOfWeChat() {
        WXAPIFactory.signOut();
    }

    private Intent lastBroadcast() {
        // Throws IndexOutOfBoundsException when nothing has been broadcast yet, because the index
        // is then -1.
        return shadowOf(app).getBroadcastIntents().get(shadowOf(app).getBroadcastIntents().size() - 1);
    }

    /** The app's handle on WeChat, made as its screens make it. */
    private IWXAPI weChat() {
        IWXAPI api = WXAPIFactory.createWXAPI(app, WXApiHelper.APP_ID);
        api.registerApp(WXApiHelper.APP_ID);
        return api;
    }

    private static SendAuth.Req signInRequest() {
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "telnetor";
        return req;
    }

    @Test
    public void aWeChatSignInIsBroadcastWithItsCodeAndACancelIsToasted() {
        WXAPIFactory.signIn("wx-open-1", "微信用户");
        // open builds the entry activity from the intent that sendReq caused to start. That
        // activity's handling of the sign-in answer is what produces the broadcast read next.
        weChat().sendReq(signInRequest());
        open(nextStarted());
        Intent signedIn = lastBroadcast();
        assertEquals("weixin.login.success.action", signedIn.getAction());
        // The broadcast carries only a code. exchangeCode must turn it back into the open id and
        // nickname given to signIn, which ties the code to that sign-in.
        assertArrayEquals(new String[]{"wx-open-1", "微信用户"}, WXAPIFactory.exchangeCode(signedIn.getStringExtra("code")));

        WXAPIFactory.signOut();
        // Counted before both the cancelled sign-in and the cancelled share, so the final check
        // shows that neither of them added a broadcast.
        int broadcasts = shadowOf(app).getBroadcastIntents().size();
        weChat().sendReq(signInRequest());
        WXEntryActivity entry = open(nextStarted());
        assertEquals("取消", ShadowToast.getTextOfLatestToast());
        assertTrue(entry.isFinishing());

        SendMessageToWX.Req share = new SendMessageToWX.Req();
        share.message = new WXMediaMessage(new WXWebpageObject());
        share.transaction = "{\"type\":\"1\",\"timestamp\":7}";
        weChat().sendReq(share);
        open(nextStarted());
        // Still signed out, so the share also comes back cancelled, but with its own toast text,
        // different from the cancelled sign-in.
        assertEquals("取消分享", ShadowToast.getTextOfLatestToast());
        assertEquals("nothing broadcast when cancelled", broadcasts, shadowOf(app).getBroadcastIntents().size());
    }

    @Test
    public void aRequestFromWeChatOpensTheAppAsItsLauncherDoes() {
        // WeChat asks the app to show something. The entry activity finishes and hands off to
        // WXAdapterActivity, which then starts SplashActivity the way the launcher would.
        WXAPIFactory.showMessageFromWX(app);
        WXEntryActivity entry = open(nextStarted());
        assertTrue(entry.isFinishing());
        Intent adapter = nextStarted();
        assertEquals(WXAdapterActivity.class.getName(), adapter.getComponent().getClassName());
        open(adapter);
        assertEquals(SplashActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void weChatStartingUpRegistersTheAppWithIt() {
        Intent refresh = new Intent("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP");
        // Checks the manifest first, so the broadcast below is known to reach WXStartReceiver and
        // not just some other receiver.
        assertTrue(shadowOf(app).getReceiversForIntent(refresh).stream().anyMatch(r -> r instanceof WXStartReceiver));
        app.sendBroadcast(refresh);
        // The test does not assume registration has finished when sendBroadcast returns; it polls
        // until getApi(null) gives a handle.
        waitUntil("the app registered", () -> WXApiHelper.getApi(null) != null);
    }
}
