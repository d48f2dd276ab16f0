/*
 * Checks paySdk from a page on both channels. For channel 1 the test calls i.answerNext with a
 * status before each call, and each status must come back as one toast text and one callback. For
 * channel 2 the app starts WXPayEntryActivity, and opening it delivers the result to the page. The
 * callback's result field is itself a JSON string, which payAnswer rebuilds with its inner quotes
 * escaped.
 */
package com.telnetor.android.app;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.alipay.sdk.app.i;
import com.telnetor.android.AppTestCase;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Paying from a page (paySdk): Alipay (channel 1) and WeChat Pay (channel 2) answer the page's callback. */
public class PayTest extends AppTestCase {

    private static final String WECHAT_ORDER = "{\"appid\":\"wx-app\",\"partnerid\":\"1900000109\","
            + "\"prepayid\":\"wx201410272009395522657a690389285100\",\"package\":\"Sign=WXPay\","
            + "\"timestamp\":\"1414411784\",\"sign\":\"0CB01533B8C1EF103065174F50BCA001\",\"noncestr\":\"5K8264ILTKCH16CQ\"}";

    /**
     * Each quote in inner gets a backslash so the whole inner JSON sits as one string value under
     * result, the way the app nests the pay outcome.
     */
    private static String payAnswer(String id, String inner) {
        return JsBridgeTest.callback(id, "{\"result\":\"" + inner.replace("\"", "\\\"") + "\"}");
    }

    @Test
    public void eachAlipayStatusHasItsTextInTheToastAndTheAnswer() {
        CBKWebViewActivity browser = WebPages.open(this, api, "/h5/pay.html", WebPages.page("支付"));
        String[][] statuses = {{"9000", "支付成功"}, {"8000", "支付结果确认中"}, {"6001", "支付取消"},
                {"6002", "网络错误"}, {"4000", "支付失败"}};
        for (String[] status : statuses) {
            String id = "pay-" + status[0];
            // A fresh status is queued before every call, and the params string must reach the
            // payment call unchanged, as lastOrder shows.
            i.answerNext(status[0]);
            WebPages.call(browser, "paySdk", "{\"channel\":1,\"params\":\"out_trade_no=T2\",\"callbackId\":\"" + id + "\"}");
            waitUntil("the answer for " + status[0], () -> WebPages.answered(browser, id));
            assertEquals("out_trade_no=T2", i.lastOrder());
            assertEquals(payAnswer(id, "{\"result\":\"" + status[1] + "\",\"resultStatus\":\"" + status[0] + "\"}"),
                    WebPages.lastLoaded(browser));
            assertEquals(status[1], ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void aPagePaysWithWeChatAndHearsCancelledOrPaid() {
        CBKWebViewActivity browser = WebPages.open(this, api, "/h5/pay.html", WebPages.page("支付"));
        // The WeChat order goes in as a JSON object, whereas channel 1 takes params as a plain
        // string.
        WebPages.call(browser, "paySdk", "{\"channel\":2,\"params\":" + WECHAT_ORDER + ",\"callbackId\":\"wx1\"}");
        Intent answer = nextStarted();
        assertEquals("com.telnetor.android.wxapi.WXPayEntryActivity", answer.getComponent().getClassName());
        // Opening the entry activity is what delivers the outcome; without payNextOrder it reports
        // a cancel, errCode -2.
        open(answer);
        waitUntil("the WeChat pay answer", () -> WebPages.answered(browser, "wx1"));
        assertEquals(payAnswer("wx1", "{\"errCode\":\"-2\",\"errStr\":\"取消支付\"}"), WebPages.lastLoaded(browser));

        // Makes the next order end as paid, so the second answer carries errCode 0.
        WXAPIFactory.payNextOrder();
        WebPages.call(browser, "paySdk", "{\"channel\":2,\"params\":" + WECHAT_ORDER + ",\"callbackId\":\"wx2\"}");
        open(nextStarted());
        waitUntil("the paid answer", () -> WebPages.answered(browser, "wx2"));
        assertEquals(payAnswer("wx2", "{\"errCode\":\"0\",\"errStr\":\"支付成功\"}"), WebPages.lastLoaded(browser));
    }
}
