/*
 * The request sent after a share succeeds. getParams posts the channel given at construction and
 * the travel's shareModel.callbackParams. The params are read from the activity when Volley builds
 * the body.
 */
package com.telnetor.android.biz.travels;

import android.text.TextUtils;

import com.android.volley.Response;
import com.telnetor.android.net.ApiStringRequest;
import com.telnetor.android.util.Logger;

import java.util.HashMap;
import java.util.Map;

class ShareCallbackRequest extends ApiStringRequest {
    final TravelDetailActivity activity;
    final String type;

    ShareCallbackRequest(TravelDetailActivity activity, int method, String url, Response.Listener listener, Response.ErrorListener errorListener, String type) {
        super(method, url, listener, errorListener);
        this.activity = activity;
        this.type = type;
    }

    @Override
    protected Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();
        params.put("channel", this.type);
        // Concatenating with "" means a null callbackParams is sent as the text "null".
        params.put("params", this.activity.travel.shareModel.callbackParams + "");
        // Logs only whether callbackParams is empty, not its value.
        Logger.info("===callbackParams====" + TextUtils.isEmpty(this.activity.travel.shareModel.callbackParams));
        return params;
    }
}
