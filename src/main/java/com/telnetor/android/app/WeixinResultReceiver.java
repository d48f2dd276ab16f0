/*
 * Relays broadcasts about payment and share results. A pay result goes straight back to the page's
 * JavaScript callback. A share success is reported to the server through submitRequest, but only
 * when it matches the share the activity is tracking.
 */
package com.telnetor.android.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.telnetor.android.util.Logger;

class WeixinResultReceiver extends BroadcastReceiver {
    final CBKWebViewActivity activity;

    WeixinResultReceiver(CBKWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if ("weixin.pay.result.action".equals(action)) {
            // A missing errcode becomes "-2", and concatenation turns a missing errStr into
            // "null".
            String errCode = "" + intent.getIntExtra("errcode", -2);
            String errStr = "" + intent.getStringExtra("errStr");
            String data = String.format("javascript:window.JSBridge.callback(%s, %s)",
                    activity.gson.toJson(activity.callbackId),
                    activity.buildPayErrorJson(errCode, errStr));
            activity.webView.loadUrl(data);
        }
        if (TextUtils.equals("weixin.share.success.action", action)) {
            String errCode = "" + intent.getIntExtra("errcode", -2);
            String errStr = "" + intent.getStringExtra("errStr");
            String channel = intent.getStringExtra("channel");
            long timestamp = intent.getLongExtra("timestamp", 0);
            // The timestamp ties the broadcast to the share this activity started, and a missing
            // extra reads as 0. Because onPageStarted clears shareBean, shares from earlier pages
            // are not reported.
            if (activity.shareBean != null && activity.shareBean.needCallback == 1 && activity.shareTimestamp == timestamp) {
                activity.submitRequest(channel);
            }

        }
        // Applies the same checks for the group share action, where errcode and errStr are not
        // read.
        if (TextUtils.equals("telnetor.group.share.success.action", action)) {
            String channel = intent.getStringExtra("channel");
            Logger.info("=======type===" + channel);
            long timestamp = intent.getLongExtra("timestamp", 0);
            if (activity.shareBean != null && activity.shareBean.needCallback == 1 && activity.shareTimestamp == timestamp) {
                activity.submitRequest(channel);
            }
        }
    }
}
