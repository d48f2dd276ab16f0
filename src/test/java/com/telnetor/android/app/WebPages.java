package com.telnetor.android.app;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.webkit.CookieManager;
import android.webkit.WebView;

import com.telnetor.android.AppTestCase;

import org.robolectric.shadows.ShadowWebView;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import standin.api.ApiServer;

/**
 * Plays the WebView's part for the browser's tests (Robolectric's WebView loads nothing): fetches
 * the page the browser last loaded, with the cookies the app set for it, and hands its progress,
 * title and js:// resource loads to the browser's clients as a WebView does.
 */
final class WebPages {
    /**
     * Non-greedy, so the first </title> closes the match.
     */
    private static final Pattern TITLE = Pattern.compile("<title>(.*?)</title>");
    /**
     * An address ends at the first quote, whitespace or angle bracket, which is where the src
     * attribute written by page closes.
     */
    private static final Pattern JS_CALL = Pattern.compile("js://_\\?[^\"'\\s<>]*");

    private WebPages() {
    }

    static ShadowWebView shadow(CBKWebViewActivity browser) {
        return shadowOf((WebView) browser.webView);
    }

    /** Opens a page the stand-in serves in the browser as telnetor://web does, and loads it. */
    static CBKWebViewActivity open(AppTestCase test, ApiServer api, String path, byte[] html) {
        api.store().putStaticFile(path, html);
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("telnetor://web"));
        intent.putExtra("url", api.baseUrl() + path);
        CBKWebViewActivity browser = test.open(intent);
        load(browser);
        return browser;
    }

    /** The URL the browser last handed its WebView (a page or a javascript: reply). */
    static String lastLoaded(CBKWebViewActivity browser) {
        return shadow(browser).getLastLoadedUrl();
    }

    /** Whether the browser's last load is a JSBridge.callback for this (quoted) callback id. */
    static boolean answered(CBKWebViewActivity browser, String callbackId) {
        String last = lastLoaded(browser);
        // The prefix includes the closing quote and the comma, so id "1" does not match a callback
        // for "12".
        return last != null && last.startsWith("javascript:window.JSBridge.callback(\"" + callbackId + "\",");
    }

    /** Loads the page the browser asked for; returns the cookie header the request carried. */
    static String load(CBKWebViewActivity browser) {
        WebView view = browser.webView;
        String url = lastLoaded(browser);
        // Only an http or https page can be fetched; a javascript: reply fails here with its URL.
        assertTrue("not a page: " + url, url.startsWith("http"));
        shadow(browser).getWebViewClient().onPageStarted(view, url, null);
        shadow(browser).getWebChromeClient().onProgressChanged(view, 0);
        // The cookie is read once and both sent and returned; with none set it is null and no
        // Cookie header goes out.
        String cookie = CookieManager.getInstance().getCookie(url);
        String html;
        try {
            HttpURLConnection http = (HttpURLConnection) new URL(url).openConnection();
            if (cookie != null) {
                http.setRequestProperty("Cookie", cookie);
            }
            try (InputStream in = http.getInputStream()) {
                html = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        } catch (IOException e) {
            // Any fetch failure, including an error status that makes getInputStream throw, fails
            // the test with the page URL.
            throw new AssertionError("page " + url, e);
        }
        shadow(browser).getWebChromeClient().onProgressChanged(view, 60);
        Matcher title = TITLE.matcher(html);
        if (title.find()) {
            shadow(browser).getWebChromeClient().onReceivedTitle(view, title.group(1));
        }
        Matcher js = JS_CALL.matcher(html);
        while (js.find()) {
            // page writes & as &amp; inside attributes, so undoing it restores the address as the
            // app's client would receive it.
            shadow(browser).getWebViewClient().onLoadResource(view, js.group().replace("&amp;", "&"));
        }
        shadow(browser).getWebChromeClient().onProgressChanged(view, 100);
        shadow(browser).getWebViewClient().onPageFinished(view, url);
        return cookie;
    }

    /** The js:// address a page loads to call the app's method with these arguments. */
    static String jsCall(String method, String argsJson) {
        return "js://_?method=" + method + "&args=" + URLEncoder.encode(argsJson, StandardCharsets.UTF_8);
    }

    /** A page calls the app's method (its js:// load reaches the browser's client). */
    static void call(CBKWebViewActivity browser, String method, String argsJson) {
        shadow(browser).getWebViewClient().onLoadResource(browser.webView, jsCall(method, argsJson));
    }

    /** An HTML page with this title that calls each js:// address in turn. */
    static byte[] page(String title, String... jsCalls) {
        StringBuilder html = new StringBuilder("<html><head><title>" + title + "</title></head><body>");
        for (String call : jsCalls) {
            // Each call becomes an img source, so JS_CALL finds it when the page is loaded.
            html.append("<img src=\"").append(call.replace("&", "&amp;")).append("\">");
        }
        return html.append("</body></html>").toString().getBytes(StandardCharsets.UTF_8);
    }
}
