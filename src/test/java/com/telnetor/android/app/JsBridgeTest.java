package com.telnetor.android.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.telnetor.android.AppTestCase;
import com.telnetor.android.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The JS bridge: a page's js:// loads reach the app's methods, which answer through JSBridge.callback. */
public class JsBridgeTest extends AppTestCase {

    static String callback(String id, String json) {
        return "javascript:window.JSBridge.callback(\"" + id + "\", " + json + ")";
    }

    @Test
    public void aPageSetsItsBarAndAsksTheAppThroughTheBridge() {
        CBKWebViewActivity browser = WebPages.open(this, api, "/h5/event.html", WebPages.page("活动",
                WebPages.jsCall("setTitle", "{\"title\":\"周末活动\"}"),
                WebPages.jsCall("setShareBar", "{\"title\":\"周末活动\",\"url\":\"http://127.0.0.1/e\","
                        + "\"comment\":\"一起去\",\"image\":\"http://127.0.0.1/e.png\",\"bubble\":\"分享得积分\"}"),
                WebPages.jsCall("toast", "{\"text\":\"欢迎\"}")));
        assertEquals("周末活动", ((TextView) browser.findViewById(R.id.tv_navigation_bar_title)).getText().toString());
        assertEquals("欢迎", ShadowToast.getTextOfLatestToast());
        TextView tip = browser.findViewById(R.id.share_tip);
        assertEquals(View.VISIBLE, tip.getVisibility());
        assertEquals("分享得积分", tip.getText().toString());

        WebPages.call(browser, "getAppVersion", "{\"callbackId\":\"v1\"}");
        waitUntil("the version answer", () -> WebPages.answered(browser, "v1"));
        assertEquals(callback("v1", "{\"appVersion\":\"1.0\"}"), WebPages.lastLoaded(browser));
        WebPages.call(browser, "supportPayChannels", "{\"callbackId\":\"p1\"}");
        waitUntil("the channels answer", () -> WebPages.answered(browser, "p1"));
        assertEquals(callback("p1", "{\"channels\":\"[1,2]\"}"), WebPages.lastLoaded(browser));

        browser.findViewById(R.id.lfib_navigation_bar_right).performClick();
        Intent share = nextStarted();
        assertEquals("telnetor://share?title=%E5%91%A8%E6%9C%AB%E6%B4%BB%E5%8A%A8&shareUrl=http%3A%2F%2F127.0.0.1%2Fe"
                + "&desc=%E4%B8%80%E8%B5%B7%E5%8E%BB&iconUrl=http%3A%2F%2F127.0.0.1%2Fe.png", share.getDataString());
        assertEquals(browser.shareTimestamp, share.getLongExtra("timestamp", 0));

        WebPages.call(browser, "reload", "{}");
        assertEquals(1, WebPages.shadow(browser).getReloadInvocations());
        WebPages.call(browser, "telNo", "{\"telNo\":\"4008001234\"}");
        AlertDialog dial = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("拨打4008001234", shadowOf(dial).getMessage().toString());
        dial.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent call = nextStarted();
        assertEquals(Intent.ACTION_DIAL, call.getAction());
        assertEquals("tel:4008001234", call.getDataString());

        WebPages.call(browser, "setNaviAction", "{\"action\":\"dismiss\"}");
        browser.onBackPressed();
        assertTrue(browser.isFinishing());
    }

    @Test
    public void backStepsThroughThePagesThenCloses() {
        CBKWebViewActivity browser = WebPages.open(this, api, "/h5/a.html", WebPages.page("A"));
        WebPages.shadow(browser).setCanGoBack(true);
        WebPages.call(browser, "back", "{\"step\":1}");
        assertEquals(1, WebPages.shadow(browser).getGoBackInvocations());
        WebPages.shadow(browser).setCanGoBack(false);
        WebPages.call(browser, "back", "{\"step\":1}");
        assertTrue(browser.isFinishing());

        CBKWebViewActivity other = WebPages.open(this, api, "/h5/b.html", WebPages.page("B"));
        WebPages.call(other, "dismiss", "{}");
        assertTrue(other.isFinishing());
    }
}
