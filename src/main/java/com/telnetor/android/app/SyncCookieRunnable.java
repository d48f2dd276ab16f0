/*
 * Reports success to the page after the web token cookie is set. It calls window.JSBridge.callback
 * with activity.callbackId and buildSimpleResultJson("success"), reaching the activity through the
 * listener.
 */
package com.telnetor.android.app;

class SyncCookieRunnable implements Runnable {
    final TokenResponseListener listener;

    SyncCookieRunnable(TokenResponseListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        String data = String.format("javascript:window.JSBridge.callback(%s, %s)",
                listener.activity.gson.toJson(listener.activity.callbackId),
                listener.activity.buildSimpleResultJson("success"));
        listener.activity.webView.loadUrl(data);
    }
}
