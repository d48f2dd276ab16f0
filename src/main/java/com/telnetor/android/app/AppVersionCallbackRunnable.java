/*
 * Answers a JavaScript bridge call by loading a javascript: URL that passes the request's
 * callbackId and activity.buildAppVersionJson() to window.JSBridge.callback.
 */
package com.telnetor.android.app;

import com.google.gson.JsonObject;

class AppVersionCallbackRunnable implements Runnable {

    final CBKWebViewActivity activity;

    final JsonObject args;

    AppVersionCallbackRunnable(CBKWebViewActivity activity, JsonObject args) {
        this.activity = activity;
        this.args = args;
    }

    @Override
    public void run() {
        // Gson writes a missing callbackId as the literal null, so the script still runs.
        String data = String.format("javascript:window.JSBridge.callback(%s, %s)",
                activity.gson.toJson(args.get("callbackId")),
                activity.buildAppVersionJson());
        activity.webView.loadUrl(data);
    }
}
