/*
 * Drives pages in CBKWebViewActivity through the app's JS bridge. WebPages.open serves a page from
 * the local server whose script makes calls as it loads, and WebPages.call sends one call
 * afterwards. Each call is checked where its effect lands: the title bar, toasts, dialogs, started
 * intents, the token store, cookies, or the javascript: URL the activity loads with the callback
 * id. Answers produced off the main thread are awaited with waitUntil on WebPages.answered before
 * lastLoaded is read.
 */
package com.telnetor.android.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.telnetor.android.Accounts;
import com.telnetor.android.AppTestCase;
import com.telnetor.android.R;

import org.junit.Test;
import java.nio.file.Files;
import java.io.File;
import java.io.ByteArrayOutputStream;
import com.telnetor.android.prefs.TokenStore;
import com.telnetor.android.biz.dialog.ShareOrderDialog;
import com.google.gson.JsonObject;
import android.app.Activity;
import android.widget.ImageView;
import android.webkit.CookieManager;
import android.os.Looper;
import android.os.Environment;
import android.graphics.Bitmap;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The JS bridge: a page's js:// loads reach the app's methods, which answer through JSBridge.callback. */
public class JsBridgeTest extends AppTestCase {

    /**
     * Builds the exact URL the app loads to answer a call: the id is quoted and the JSON passed
     * raw, so callback("v1", "{}") gives javascript:window.JSBridge.callback("v1", {}).
     */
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
        // The bar shows the title set through setTitle, not the page's own title.
        assertEquals("周末活动", ((TextView) browser.findViewById(R.id.tv_navigation_bar_title)).getText().toString());
        assertEquals("欢迎", ShadowToast.getTextOfLatestToast());
        TextView tip = browser.findViewById(R.id.share_tip);
        assertEquals(View.VISIBLE, tip.getVisibility());
        assertEquals("分享得积分", tip.getText().toString());
        // Scrolling far past the end must hide the share tip completely, as the zero-tolerance
        // alpha check requires.
        browser.webView.scrollTo(0, 100000);
        assertEquals("the tip fades as the page scrolls", 0f, tip.getAlpha(), 0f);

        WebPages.call(browser, "getAppVersion", "{\"callbackId\":\"v1\"}");
        waitUntil("the version answer", () -> WebPages.answered(browser, "v1"));
        assertEquals(callback("v1", "{\"appVersion\":\"1.0\"}"), WebPages.lastLoaded(browser));
        WebPages.call(browser, "supportPayChannels", "{\"callbackId\":\"p1\"}");
        waitUntil("the channels answer", () -> WebPages.answered(browser, "p1"));
        // The channel list comes back as a string holding an array, not as a JSON array.
        assertEquals(callback("p1", "{\"channels\":\"[1,2]\"}"), WebPages.lastLoaded(browser));

        browser.findViewById(R.id.lfib_navigation_bar_right).performClick();
        Intent share = nextStarted();
        // The share intent carries the setShareBar fields URL-encoded in a fixed order, renamed
        // title, shareUrl, desc and iconUrl; the bubble text is left out.
        assertEquals("telnetor://share?title=%E5%91%A8%E6%9C%AB%E6%B4%BB%E5%8A%A8&shareUrl=http%3A%2F%2F127.0.0.1%2Fe"
                + "&desc=%E4%B8%80%E8%B5%B7%E5%8E%BB&iconUrl=http%3A%2F%2F127.0.0.1%2Fe.png", share.getDataString());
        // The same timestamp later lets the activity match a share-success broadcast to this
        // share.
        assertEquals(browser.shareTimestamp, share.getLongExtra("timestamp", 0));

        WebPages.call(browser, "reload", "{}");
        // reload goes straight to the WebView's reload and sends no answer to the page.
        assertEquals(1, WebPages.shadow(browser).getReloadInvocations());
        WebPages.call(browser, "telNo", "{\"telNo\":\"4008001234\"}");
        AlertDialog dial = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("拨打4008001234", shadowOf(dial).getMessage().toString());
        // Only the positive button starts the dial intent; the message is the number behind the
        // app's prefix text.
        dial.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent call = nextStarted();
        assertEquals(Intent.ACTION_DIAL, call.getAction());
        assertEquals("tel:4008001234", call.getDataString());

        // After setNaviAction with dismiss, back closes the activity rather than stepping through
        // page history.
        WebPages.call(browser, "setNaviAction", "{\"action\":\"dismiss\"}");
        browser.onBackPressed();
        assertTrue(browser.isFinishing());
    }

    @Test
    public void backStepsThroughThePagesThenCloses() {
        CBKWebViewActivity browser = WebPages.open(this, api, "/h5/a.html", WebPages.page("A"));
        // The shadow's canGoBack picks the path: with history, back calls goBack; without it, the
        // activity finishes.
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

    @Test
    public void aPageLogsTheAppInThenGetsTheWebCookieAndABoundMobile() {
        // The first user in the store is the one whose token and nickname the app must end up
        // with.
        JsonObject user = api.store().list("users").get(0);
        JsonObject webToken = new JsonObject(); // the page's own login gave the user a web token
        webToken.addProperty("accessToken", "web-login-1");
        webToken.addProperty("userId", user.get("id").getAsString());
        // An expiry one hour ahead keeps the web token unexpired for the whole test.
        webToken.addProperty("expireDate", System.currentTimeMillis() + 3600000L);
        api.store().add("webTokens", webToken);
        CBKWebViewActivity browser = WebPages.open(this, api, "/h5/login.html",
                WebPages.page("登录", WebPages.jsCall("webLogin", "{\"token\":\"web-login-1\"}")));
        TokenStore tokens = CBKApplication.getInstance().getDataStore();
        // Login runs over the network, so the token appears later.
        waitUntil("the app to be logged in", tokens::hasToken);
        assertEquals(user.get("token").getAsString(), tokens.getToken());
        assertEquals(user.get("nickname").getAsString(), CBKApplication.getInstance().getChatManager().getUserInfo().nickname);
        // The app also announces the login with a broadcast of this action.
        assertTrue(shadowOf(app).getBroadcastIntents().stream()
                .anyMatch(i -> "com.telnetor.android.login".equals(i.getAction())));

        WebPages.call(browser, "webAuth", "{\"callbackId\":\"a1\"}");
        waitUntil("the cookie answer", () -> WebPages.answered(browser, "a1"));
        assertEquals(callback("a1", "{\"result\":\"success\"}"), WebPages.lastLoaded(browser));
        // webAuth adds a second web token to the store, index 1 after the one added above, and its
        // value must be the wut cookie for the page's URL.
        String cookie = api.store().list("webTokens").get(1).get("accessToken").getAsString();
        assertEquals("wut=" + cookie, CookieManager.getInstance().getCookie(api.baseUrl() + "/h5/login.html"));

        WebPages.call(browser, "bindMobile", "{\"callbackId\":\"m1\"}");
        Intent bind = nextStarted();
        assertEquals("telnetor://bind", bind.getDataString());
        assertEquals(2, bind.getIntExtra("type", 0));
        // Returning RESULT_OK with a mobile extra makes the browser answer m1 with that number at
        // once, with no wait needed.
        shadowOf(browser).receiveResult(bind, Activity.RESULT_OK, new Intent().putExtra("mobile", "13800000009"));
        assertEquals(callback("m1", "{\"result\":\"success\",\"mobile\":\"13800000009\"}"), WebPages.lastLoaded(browser));
    }

    @Test
    public void shareOrderShowsTheOrderCardWhichSavesAsAPictureOrIsCancelled() {
        // Both images are served by the local server so the card can load them by URL.
        api.store().putStaticFile("/files/order.png", png(0xFF26A69A));
        api.store().putStaticFile("/files/qr.png", png(0xFF000000));
        CBKWebViewActivity browser = WebPages.open(this, api, "/h5/order.html", WebPages.page("订单"));
        // The ### marks in the title are removed before display, as the title assertion below
        // shows.
        String args = "{\"title\":\"我的###周末###订单\",\"image\":\"" + api.baseUrl() + "/files/order.png\","
                + "\"qrUrl\":\"" + api.baseUrl() + "/files/qr.png\",\"callbackId\":\"o1\"}";
        WebPages.call(browser, "shareOrder", args);
        ShareOrderDialog card = shownOrderCard(browser);
        assertEquals("我的周末订单", ((TextView) card.getDialog().findViewById(R.id.share_order_title)).getText().toString());
        ImageView qr = card.getDialog().findViewById(R.id.qr_code_image);
        // The QR image loads asynchronously, so saving waits until it is shown.
        waitUntil("the QR code image", () -> qr.getDrawable() != null);

        card.getDialog().findViewById(R.id.share_order_save).performClick();
        assertEquals(callback("o1", "{\"result\":\"success\"}"), WebPages.lastLoaded(browser));
        // Saving writes one JPEG to the public Pictures folder; the count of exactly one depends
        // on that folder being empty when the test starts.
        File[] saved = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).listFiles();
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().endsWith(".jpg") && saved[0].length() > 0);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("保存成功"));

        // A second card answers o2; cancelling it gives a cancel result, which arrives after a
        // wait rather than at once.
        WebPages.call(browser, "shareOrder", args.replace("o1", "o2"));
        shownOrderCard(browser).getDialog().cancel();
        waitUntil("the cancel answer", () -> WebPages.answered(browser, "o2"));
        assertEquals(callback("o2", "{\"result\":\"cancel\"}"), WebPages.lastLoaded(browser));
    }

    private ShareOrderDialog shownOrderCard(CBKWebViewActivity browser) {
        // The dialog fragment is added through a posted transaction, so the looper must run before
        // the fragment manager can find it by its class-name tag.
        shadowOf(Looper.getMainLooper()).idle();
        return (ShareOrderDialog) browser.getSupportFragmentManager().findFragmentByTag(ShareOrderDialog.class.getName());
    }

    static byte[] png(int color) {
        // An 8x8 single-colour PNG in memory, served by the local server or written to a file.
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    @Test
    public void uploadImagePicksAPhotoAndAnswersWithItsUploadedAddress() throws Exception {
        // A signed-in user is needed for the upload.
        Accounts.signIn(api, "13800000001");
        CBKWebViewActivity browser = WebPages.open(this, api, "/h5/avatar.html", WebPages.page("头像"));
        WebPages.call(browser, "uploadImage", "{\"callbackId\":\"u1\"}");
        Intent pick = nextStarted();
        assertEquals("com.telnetor.android.biz.photo.ImageGridActivity", pick.getComponent().getClassName());
        // Both the crop and skip extras must be true on the picker intent.
        assertTrue(pick.getBooleanExtra("crop", false) && pick.getBooleanExtra("skip", false));

        File photo = new File(app.getCacheDir(), "photo.png");
        Files.write(photo.toPath(), png(0xFFFF7043));
        shadowOf(browser).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("image_path", photo.getPath()));
        waitUntil("the upload answer", () -> WebPages.answered(browser, "u1"));
        String answer = WebPages.lastLoaded(browser);
        // The uploaded URL is cut out between the "url":" key and the last quote, then the whole
        // answer is rebuilt around it, so everything but the server-chosen address is compared
        // exactly.
        String url = answer.substring(answer.indexOf("\"url\":\"") + 7, answer.lastIndexOf("\""));
        assertEquals(callback("u1", "{\"result\":\"success\",\"url\":\"" + url + "\"}"), answer);
        // The part of the URL after the base URL must name a non-empty file the server stored.
        assertTrue(api.store().file(url.substring(api.baseUrl().length())).length > 0);
    }

    @Test
    public void joinGroupOpensTheGroupChatOrSaysWhyNot() {
        CBKWebViewActivity browser = WebPages.open(this, api, "/h5/group.html", WebPages.page("群"));
        WebPages.call(browser, "joinGroup", "{\"groupId\":\"5552f3190cf23baf44de4cff\",\"groupName\":\"周末群\"}");
        // With no signed-in user, joinGroup opens the login screen instead of a chat.
        assertEquals("telnetor://login", nextStarted().getDataString());

        Accounts.signIn(api, "13800000004"); // in the second group, removed from the travel's group
        for (String groupId : new String[]{"5552f3190cf23baf44de4cff", "5552f3190cf23baf44de4d00"}) {
            WebPages.call(browser, "joinGroup", "{\"groupId\":\"" + groupId + "\",\"groupName\":\"周末群\"}");
            Intent chat = nextStarted();
            assertEquals("telnetor://chat_group", chat.getDataString());
            assertEquals(groupId, chat.getStringExtra("groupId"));
            assertEquals("周末群", chat.getStringExtra("groupName"));
        }
        // A group the user was removed from shows the confirm dialog rather than opening a chat.
        WebPages.call(browser, "joinGroup", "{\"groupId\":\"5a000000000000000000d001\",\"groupName\":\"周末群\"}");
        waitUntil("the removed-member dialog", () -> browser.confirmDialog != null && browser.confirmDialog.getDialog() != null);
        assertTrue(visibleText(browser.confirmDialog.getDialog().getWindow().getDecorView()).contains("你已经被移出该群"));
        // An unknown group id ends in a toast instead of a chat or dialog.
        WebPages.call(browser, "joinGroup", "{\"groupId\":\"g-closed\",\"groupName\":\"周末群\"}");
        waitUntil("the toast", () -> "群不存在".equals(ShadowToast.getTextOfLatestToast()));
        // Four requests: the two opened chats, the removed group and the unknown group; the
        // signed-out call sent none.
        assertEquals(4, api.hits("/im/joinGroup"));
    }
}
