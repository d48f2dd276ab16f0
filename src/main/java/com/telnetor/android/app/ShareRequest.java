/*
 * Volley request that reports a completed share by sending the channel and the current
 * shareBean.callbackParams as form parameters.
 */
package com.telnetor.android.app;

import com.android.volley.Response;
import com.telnetor.android.net.ApiStringRequest;

import java.util.HashMap;
import java.util.Map;

class ShareRequest extends ApiStringRequest {
    final CBKWebViewActivity activity;

    final String channel;

    ShareRequest(CBKWebViewActivity activity, int method, String path, Response.Listener<String> listener,
                 Response.ErrorListener errorListener, String channel) {
        super(method, path, listener, errorListener);
        this.activity = activity;
        this.channel = channel;
    }

    @Override
    protected Map<String, String> getParams() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("channel", channel);
        // activity.shareBean must be non-null when Volley builds the body, and onPageStarted
        // clears it on every page start. Concatenation sends a null callbackParams as the text
        // "null".
        params.put("params", "" + activity.shareBean.callbackParams);
        return params;
    }
}
