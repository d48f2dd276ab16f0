/*
 * Answers a JavaScript bridge request by loading a javascript: URL that calls
 * window.JSBridge.callback with the request's callbackId and activity.buildChannelsJson().
 */
package com.telnetor.android.app;

import com.google.gson.JsonObject;

class ChannelsCallbackRunnable implements Runnable {

    final CBKWebViewActivity activity;

    final JsonObject args;

    ChannelsCallbackRunnable(CBKWebViewActivity activity, JsonObject args) {
        this.activity = activity;
        this.args = args;
    }

    @Override
    public void run() {
        String data = String.format("javascript:window.JSBridge.callback(%s, %s)",
                activity.gson.toJson(args.get("callbackId")), activity.buildChannelsJson());
        activity.webView.loadUrl(data);
    }
}
