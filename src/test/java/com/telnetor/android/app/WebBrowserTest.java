package com.telnetor.android.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.CookieManager;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.telnetor.android.Accounts;
import com.telnetor.android.AppTestCase;
import com.telnetor.android.R;
import com.telnetor.android.app.home.HomeActivity;
import com.telnetor.android.biz.model.Travel;
import com.telnetor.android.util.PreferenceStore;

import org.junit.Test;

import java.time.Duration;

/** The in-app browser (telnetor://web): title, progress, back, and the web cookie of auth=1 pages. */
public class WebBrowserTest extends AppTestCase {

    private CBKWebViewActivity openPage(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, android.net.Uri.parse("telnetor://web"));
        intent.putExtra("url", url);
        intent.putExtra("title", "标题");
        return open(intent);
    }

    @Test
    public void aTopicInTheHomeFeedOpensInTheBrowserWithTitleProgressAndBack() {
        HomeActivity home = startToHome();
        ListView list = home.findViewById(R.id.fl_container).findViewById(R.id.lv_content);
        waitUntil("the feed", () -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        int topic = 0;
        while (((Travel) list.getAdapter().getItem(topic)).type != 1) {
            topic++;
        }
        Travel travel = (Travel) list.getAdapter().getItem(topic);
        // The click position counts the list's header views, so the adapter index is shifted by
        // getHeaderViewsCount; the id argument is 0.
        list.performItemClick(list, topic + list.getHeaderViewsCount(), 0);
        Intent intent = nextStarted();
        assertEquals("telnetor://web", intent.getDataString());

        CBKWebViewActivity browser = open(intent);
        TextView title = browser.findViewById(R.id.tv_navigation_bar_title);
        assertEquals(travel.title, title.getText().toString());
        assertEquals(travel.url, WebPages.lastLoaded(browser));
        // The page is stored at the URL's path on the test server, found by cutting baseUrl off
        // the front of travel.url, so topic URLs in the feed must point at that server.
        api.store().putStaticFile(travel.url.substring(api.baseUrl().length()),
                WebPages.page("专题：" + travel.title));
        WebPages.load(browser);
        // The bar first shows the travel's title, then the page's own <title>, which load passes
        // on through onReceivedTitle.
        assertEquals("专题：" + travel.title, title.getText().toString());
        ProgressBar progress = browser.findViewById(R.id.web_progress);
        // At 100 the bar is hidden with INVISIBLE, not GONE.
        waitUntil("the progress to complete", () -> progress.getVisibility() == View.INVISIBLE);
        assertEquals(100, progress.getProgress());

        WebPages.shadow(browser).getWebViewClient().shouldOverrideUrlLoading(browser.webView, "telnetor://travelinfo?travelId=1");
        assertEquals("an app link on the page opens its screen", "telnetor://travelinfo?travelId=1", nextStarted().getDataString());

        browser.onBackPressed();
        assertTrue(browser.isFinishing());
    }

    @Test
    public void aSlowPageHoldsItsProgressAt98() {
        CBKWebViewActivity browser = openPage(api.baseUrl() + "/h5/slow");
        // Only progress 0 is reported and the page never finishes; after five seconds the bar must
        // stand at 98 with no message 0 left on resetProgressHandler, so nothing further is
        // scheduled.
        WebPages.shadow(browser).getWebChromeClient().onProgressChanged(browser.webView, 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(98, ((ProgressBar) browser.findViewById(R.id.web_progress)).getProgress());
        assertFalse(browser.resetProgressHandler.hasMessages(0));
    }

    @Test
    public void theWebCookieIsFetchedWhenMissingOrExpiredAndForAuthPagesAndWithoutLoginTheLoginComesFirst() {
        Accounts.signIn(api, "13800000001");
        api.store().putStaticFile("/h5/points", WebPages.page("积分"));
        String page = api.baseUrl() + "/h5/points";
        synchronized (api.store()) {
            // A lifetime of 0 seconds makes the first issued cookie expire at once, so the next
            // open must fetch a new one.
            api.store().config().addProperty("webCookieTtlSeconds", 0);
        }
        CBKWebViewActivity first = openPage(page);
        waitUntil("the page after the cookie", () -> page.equals(WebPages.lastLoaded(first)));
        // load returns the Cookie header sent with the page request, which must carry the first
        // issued token under wut.
        assertEquals("wut=" + issuedCookie(1), WebPages.load(first));

        synchronized (api.store()) {
            api.store().config().remove("webCookieTtlSeconds");
        }
        CBKWebViewActivity expired = openPage(page);
        waitUntil("the page after a fresh cookie", () -> page.equals(WebPages.lastLoaded(expired)));
        assertEquals("wut=" + issuedCookie(2), WebPages.load(expired));

        CBKWebViewActivity fresh = openPage(page);
        // With the default lifetime the second cookie is still valid, so the page loads at once
        // and /user/webAuth stays at two hits.
        assertEquals("loaded at once", page, WebPages.lastLoaded(fresh));
        assertEquals(2, api.hits("/user/webAuth"));

        // An auth=1 page fetches a cookie even while a valid one is held, making the third token;
        // it must reach CookieManager for the page and PreferenceStore under "wut".
        CBKWebViewActivity auth = openPage(page + "?auth=1");
        waitUntil("a cookie for the auth page", () -> api.store().list("webTokens").size() == 3);
        waitUntil("the auth page", () -> (page + "?auth=1").equals(WebPages.lastLoaded(auth)));
        waitUntil("the cookie to be set", () -> ("wut=" + issuedCookie(3)).equals(CookieManager.getInstance().getCookie(page)));
        assertEquals(issuedCookie(3), PreferenceStore.getInstance(app).getString("wut", ""));

        // With the token cleared, an auth=1 page starts login first and loads nothing; once login
        // returns RESULT_OK the browser fetches a fourth cookie and loads the page.
        CBKApplication.getInstance().getDataStore().clearToken();
        CBKWebViewActivity loggedOut = openPage(page + "?auth=1");
        Intent login = nextStarted();
        assertEquals("telnetor://login", login.getDataString());
        assertNull(WebPages.lastLoaded(loggedOut));
        Accounts.signIn(api, "13800000001");
        shadowOf(loggedOut).receiveResult(login, Activity.RESULT_OK, new Intent());
        waitUntil("the auth page after login", () -> (page + "?auth=1").equals(WebPages.lastLoaded(loggedOut)));
        waitUntil("a cookie after login", () -> api.store().list("webTokens").size() == 4);
    }

    /**
     * Tokens are numbered from 1 in the order the server stored them under webTokens.
     */
    private String issuedCookie(int nth) {
        return api.store().list("webTokens").get(nth - 1).get("accessToken").getAsString();
    }
}
