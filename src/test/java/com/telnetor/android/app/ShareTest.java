package com.telnetor.android.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Looper;
import android.widget.GridView;

import com.google.gson.JsonObject;
import com.telnetor.android.AppTestCase;
import com.telnetor.android.R;
import com.telnetor.android.wxapi.SNSShareActivity;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.robolectric.Shadows.shadowOf;

/** Sharing a page to WeChat, and the points the server gives for it when the page asked. */
public class ShareTest extends AppTestCase {

    private static final String SHARE = "{\"title\":\"周末去哪儿\",\"url\":\"http://127.0.0.1/t/1\",\"comment\":\"好玩\","
            + "\"needCallback\":1,\"callbackParams\":\"travelId=1\",\"channels\":[5,1,2]}";

    @After
    public void signOutOfWeChat() {
        WXAPIFactory.signOut();
    }

    private CBKWebViewActivity pageThatShares(String share) {
        CBKWebViewActivity browser = WebPages.open(this, api, "/h5/share.html", WebPages.page("分享"));
        WebPages.call(browser, "share", share);
        return browser;
    }

    @Test
    public void aPageSharedToAWeChatChatEarnsThePointsShownWithALinkToMyPoints() {
        JsonObject user = WebBrowserTest.logIn(api);
        WXAPIFactory.signIn("wx-open-1", "微信用户");
        CBKWebViewActivity browser = pageThatShares(SHARE);
        Intent share = nextStarted();
        assertEquals(browser.shareTimestamp, share.getLongExtra("timestamp", 0));
        SNSShareActivity sheet = open(share);
        GridView targets = sheet.findViewById(R.id.gv_share);
        assertEquals("彩贝壳群\n微信好友\n朋友圈\n", visibleText(targets));
        targets.performItemClick(targets.getChildAt(1), 1, 1);
        assertTrue(sheet.isFinishing());

        Intent wechatAnswer = nextStarted();
        assertEquals("com.telnetor.android.wxapi.WXEntryActivity", wechatAnswer.getComponent().getClassName());
        open(wechatAnswer);
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
        waitUntil("the points dialog", () -> browser.messageDialog != null && browser.messageDialog.getDialog() != null);
        assertEquals("1", api.store().list("shares").get(0).get("channel").getAsString());
        assertEquals("travelId=1", api.store().list("shares").get(0).get("params").getAsString());
        assertEquals(10, user.get("jifenNum").getAsInt());
        assertTrue(visibleText(browser.messageDialog.getDialog().getWindow().getDecorView()).contains("获得10积分"));

        browser.messageDialog.getDialog().findViewById(R.id.get_hongbao).performClick();
        Intent points = nextStarted();
        assertEquals("telnetor://web", points.getDataString());
        assertEquals(api.baseUrl() + "/h5/myJifen", points.getStringExtra("url"));
        assertEquals("我的积分", points.getStringExtra("title"));
    }

    @Test
    public void pointsAreAskedOnlyForTheShareThePageStartedAndOnlyWhenItWantsThem() {
        WebBrowserTest.logIn(api);
        CBKWebViewActivity browser = pageThatShares(SHARE);
        nextStarted();
        long started = browser.shareTimestamp;
        app.sendBroadcast(new Intent("weixin.share.success.action").putExtra("channel", "2").putExtra("timestamp", started - 1));
        app.sendBroadcast(new Intent("telnetor.group.share.success.action").putExtra("channel", "5").putExtra("timestamp", started));
        waitUntil("the group share's points", () -> api.store().list("shares").size() == 1);
        assertEquals(1, api.hits("/user/shareSuccess"));
        assertEquals("5", api.store().list("shares").get(0).get("channel").getAsString());

        CBKWebViewActivity noPoints = pageThatShares(SHARE.replace("\"needCallback\":1", "\"needCallback\":0"));
        nextStarted();
        app.sendBroadcast(new Intent("weixin.share.success.action").putExtra("channel", "1").putExtra("timestamp", noPoints.shareTimestamp));
        app.sendBroadcast(new Intent("weixin.share.success.action").putExtra("channel", "2").putExtra("timestamp", started));
        waitUntil("the first page's second share", () -> api.store().list("shares").size() == 2);
        assertEquals("2", api.store().list("shares").get(1).get("channel").getAsString());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, api.hits("/user/shareSuccess"));
    }
}
