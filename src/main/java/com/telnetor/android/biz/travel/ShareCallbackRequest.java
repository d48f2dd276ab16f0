/*
 * Form request that reports a completed share back to the server, sending the share channel and
 * the travel's callback parameters.
 */
package com.telnetor.android.biz.travel;

import android.text.TextUtils;

import com.android.volley.Response;
import com.telnetor.android.net.ApiStringRequest;
import com.telnetor.android.util.Logger;

import java.util.HashMap;
import java.util.Map;

class ShareCallbackRequest extends ApiStringRequest {
    final OldTravelDetailActivity activity;
    /**
     * The channel name, passed as the constructor's last argument and sent as the channel form
     * field.
     */
    final String channel;

    ShareCallbackRequest(OldTravelDetailActivity activity, int method, String url, Response.Listener listener, Response.ErrorListener errorListener, String str) {
        super(method, url, listener, errorListener);
        this.activity = activity;
        this.channel = str;
    }

    @Override
    protected Map<String, String> getParams() {
        Map<String, String> hashMap = new HashMap();
        hashMap.put("channel", this.channel);
        // Appending "" makes the field a String, and a null callbackParams is sent as the text
        // null.
        hashMap.put("params", this.activity.travel.shareModel.callbackParams + "");
        Logger.info("===callbackParams====" + TextUtils.isEmpty(this.activity.travel.shareModel.callbackParams));
        return hashMap;
    }
}
