/*
 * Has the same body as ChannelsCallbackRunnable: it loads a javascript: URL passing the request's
 * callbackId and activity.buildChannelsJson() to window.JSBridge.callback.
 */
package com.telnetor.android.app;

import com.google.gson.JsonObject;

class JsCallbackDeferredRunnable implements Runnable {

    final CBKWebViewActivity activity;

    final JsonObject args;

    JsCallbackDeferredRunnable(CBKWebViewActivity activity, JsonObject args) {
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
