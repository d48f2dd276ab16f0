/*
 * Shares a page from CBKWebViewActivity and checks the points it earns. The page's share call
 * starts the share sheet with the activity's shareTimestamp. A success broadcast, from the WeChat
 * entry activity or sent by the test, reaches the activity, which calls /user/shareSuccess only
 * when the page set needCallback and the broadcast's timestamp equals that share's, then shows the
 * points dialog. The server's travelDetails record holds the points, and each reward request is
 * stored in shareRewards.
 */
package com.telnetor.android.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.GridView;

import com.google.gson.JsonObject;
import com.telnetor.android.Accounts;
import com.telnetor.android.AppTestCase;
import com.telnetor.android.R;
import com.telnetor.android.biz.login.LoginsActivity;
import com.telnetor.android.wxapi.SNSShareActivity;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.robolectric.Shadows.shadowOf;

/** Sharing a page to WeChat, and the points the server gives for it when the page asked. */
public class ShareTest extends AppTestCase {

    /**
     * needCallback 1 asks for points, callbackParams is the travel id sent with the reward
     * request, and channels lists the sheet's targets in the order they appear.
     */
    private static final String SHARE = "{\"title\":\"周末去哪儿\",\"url\":\"http://127.0.0.1/t/1\",\"comment\":\"好玩\","
            + "\"needCallback\":1,\"callbackParams\":\"t-1\",\"channels\":[5,1,2]}";

    @After
    public void signOutOfWeChat() {
        // The WeChat sign-in is static, so it is cleared after each test to keep it out of the
        // next.
        WXAPIFactory.signOut();
    }

    /** The shared travel's points, as the server keeps them. */
    private void travelWorthPoints(int points) {
        JsonObject travel = new JsonObject();
        // Must equal SHARE's callbackParams so the reward finds this travel.
        travel.addProperty("travelId", "t-1");
        travel.addProperty("sharePoints", points);
        api.store().add("travelDetails", travel);
    }

    private CBKWebViewActivity pageThatShares(String share) {
        CBKWebViewActivity browser = WebPages.open(this, api, "/h5/share.html", WebPages.page("分享"));
        WebPages.call(browser, "share", share);
        return browser;
    }

    @Test
    public void aPageSharedToAWeChatChatEarnsThePointsShownWithALinkToMyPoints() {
        LoginsActivity login = open(Accounts.view("telnetor://login"));
        login.findViewById(R.id.rbtnRight).performClick();
        ((EditText) login.findViewById(R.id.username)).setText("13800000001");
        ((EditText) login.findViewById(R.id.password)).setText("abc123");
        login.findViewById(R.id.btn_submit).performClick();
        // The login screen finishes once the password login succeeds.
        waitUntil("the password login", login::isFinishing);
        travelWorthPoints(10);
        WXAPIFactory.signIn("wx-open-1", "微信用户");
        CBKWebViewActivity browser = pageThatShares(SHARE);
        Intent share = nextStarted();
        assertEquals(browser.shareTimestamp, share.getLongExtra("timestamp", 0));
        SNSShareActivity sheet = open(share);
        GridView targets = sheet.findViewById(R.id.gv_share);
        assertEquals("彩贝壳群\n微信好友\n朋友圈\n", visibleText(targets));
        // The second target listed maps to channel 1, as the stored reward checks below.
        targets.performItemClick(targets.getChildAt(1), 1, 1);
        assertTrue(sheet.isFinishing());

        Intent wechatAnswer = nextStarted();
        assertEquals("com.telnetor.android.wxapi.WXEntryActivity", wechatAnswer.getComponent().getClassName());
        open(wechatAnswer);
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
        waitUntil("the points dialog", () -> browser.messageDialog != null && browser.messageDialog.getDialog() != null);
        JsonObject reward = api.store().list("shareRewards").get(0);
        assertEquals("1", reward.get("channel").getAsString());
        assertEquals("t-1", reward.get("params").getAsString());
        // The dialog shows the 10 points set through travelDetails.
        assertTrue(visibleText(browser.messageDialog.getDialog().getWindow().getDecorView()).contains("积分+10"));

        // The get_hongbao button opens the my-points web page under the server's base URL.
        browser.messageDialog.getDialog().findViewById(R.id.get_hongbao).performClick();
        Intent points = nextStarted();
        assertEquals("telnetor://web", points.getDataString());
        assertEquals(api.baseUrl() + "/h5/myJifen", points.getStringExtra("url"));
        assertEquals("我的积分", points.getStringExtra("title"));
    }

    @Test
    public void pointsAreAskedOnlyForTheShareThePageStartedAndOnlyWhenItWantsThem() {
        Accounts.signIn(api, "13800000001");
        travelWorthPoints(10);
        CBKWebViewActivity browser = pageThatShares(SHARE);
        nextStarted();
        long started = browser.shareTimestamp;
        // A timestamp one less than the share's matches no share the page started, so that
        // broadcast asks for nothing; the group broadcast with the exact timestamp makes the
        // single request.
        app.sendBroadcast(new Intent("weixin.share.success.action").putExtra("channel", "2").putExtra("timestamp", started - 1));
        app.sendBroadcast(new Intent("telnetor.group.share.success.action").putExtra("channel", "5").putExtra("timestamp", started));
        waitUntil("the group share's points", () -> api.hits("/user/shareSuccess") == 1);
        waitUntil("the points dialog", () -> browser.messageDialog != null && browser.messageDialog.getDialog() != null);
        assertEquals("5", api.store().list("shareRewards").get(0).get("channel").getAsString());
        browser.messageDialog.getDialog().findViewById(R.id.close_dialog).performClick();

        // With needCallback 0 the second page's own success broadcast asks for no points.
        CBKWebViewActivity noPoints = pageThatShares(SHARE.replace("\"needCallback\":1", "\"needCallback\":0"));
        nextStarted();
        app.sendBroadcast(new Intent("weixin.share.success.action").putExtra("channel", "1").putExtra("timestamp", noPoints.shareTimestamp));
        // A broadcast matching the first page's timestamp still sends a request, and the dialog
        // then shows the server's repeat-share text.
        app.sendBroadcast(new Intent("weixin.share.success.action").putExtra("channel", "2").putExtra("timestamp", started));
        waitUntil("the first page's second share", () -> api.hits("/user/shareSuccess") == 2);
        waitUntil("its dialog", () -> browser.messageDialog.getDialog() != null
                && visibleText(browser.messageDialog.getDialog().getWindow().getDecorView()).contains("已领过积分"));
        // A last idle lets any late broadcast handling run, so a count of two proves the
        // needCallback 0 share made no request.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, api.hits("/user/shareSuccess"));
    }
}
