package com.telnetor.android.app;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.telnetor.android.R;
import com.telnetor.android.util.Logger;
import com.telnetor.android.util.ViewUtils;
import com.google.common.collect.Maps;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.net.URLDecoder;
import java.util.Map;

class CbkWebViewClient extends WebViewClient {
    final CBKWebViewActivity activity;

    CbkWebViewClient(CBKWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadResource(WebView webView, String url) {
        String prefix = "js://_?";
        if (url.startsWith(prefix)) {
            JsonObject args = null;
            try {
                url = url.substring(prefix.length());
                // With no "&" the whole remainder is the action pair and qs is empty, so args
                // stays null and kwargs stays empty.
                int cut = (url.contains("&")) ? url.indexOf("&") : url.length();
                String action = url.substring(0, cut).split("=")[1];
                String qs = url.substring(cut, url.length());
                Map<String, String> kwargs = Maps.newHashMap();
                for (String part : qs.split("&")) {
                    if (part.length() > 0) {
                        // Each part is split on every "=", and only kv[1] is kept, so a value
                        // containing "=" is cut there and parts without "=" are skipped.
                        String[] kv = part.split("=");
                        if (kv.length >= 2) {
                            if (kv[0].equalsIgnoreCase("args")) {
                                JsonParser jsonParser = new JsonParser();
                                // args must decode to a JSON object, because any other JSON makes
                                // this cast throw.
                                args = (JsonObject) jsonParser.parse(URLDecoder.decode(kv[1], "utf-8"));
                                Logger.info("==args===="+args);
                            } else {
                                kwargs.put(kv[0], kv[1]);
                            }
                        }
                    }
                }
                activity.invokeJsMethod(action, args, kwargs);
            } catch (Exception ex) {
                // Any parse failure, including a first pair with no "=", ends here, so
                // invokeJsMethod is not called for that URL.
                Log.e("CBKWebView", "url:" + url + " args:" + args, ex);
            }
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        Logger.info("==url===" + url);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        Logger.info("=====url===" + url);
        // Titles are looked up by exact URL. A URL containing "barStyle=" shows the title image
        // instead of the text.
        if (activity.titleMap.containsKey(url)) {
            ImageView imageView = (ImageView) ViewUtils.findViewById(activity, R.id.image_title);
            TextView tvTitle = (TextView) ViewUtils.findViewById(activity, R.id.tv_navigation_bar_title);
            if (url.contains("barStyle=")) {
                imageView.setVisibility(View.VISIBLE);
                tvTitle.setVisibility(View.GONE);
            } else {
                imageView.setVisibility(View.GONE);
                tvTitle.setVisibility(View.VISIBLE);
                tvTitle.setText(activity.titleMap.get(url));
            }


        }

        // These resets run on every page start, so share state from the previous page never
        // carries over. Clearing shareBean also stops WeixinResultReceiver from reporting earlier
        // shares.
        activity.navigateMode = "default";
        activity.shareButton.setVisibility(View.GONE);
        activity.shareTipView.setVisibility(View.GONE);
        activity.shareBean = null;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        Logger.info("=====url===" + url);
        if (url.startsWith("telnetor://")) {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                activity.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            String buildUrl = activity.processAuthUrl(url);
            Logger.info("=======buildUrl====" + buildUrl);
            // An empty result from processAuthUrl loads nothing, and returning true keeps the
            // WebView from loading the original URL.
            if (!TextUtils.isEmpty(buildUrl)) {
                // Only all-lowercase or all-uppercase http and https prefixes load the rewritten
                // URL. Other schemes and mixed-case prefixes fall back to the default handling.
                if (url.startsWith("http://") || url.startsWith("https://")
                        || url.startsWith("HTTP://") || url.startsWith("HTTPS://")) {
                    view.loadUrl(buildUrl);
                } else {
                    return super.shouldOverrideUrlLoading(view, url);
                }

            }
        }

        return true;
    }
}
