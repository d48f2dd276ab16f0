/*
 * Saves the view held in the clicked view's tag as an image, reports success to the page callback
 * in activity.callbackId, then dismisses shareQrDialog.
 */
package com.telnetor.android.app;

import android.view.View;

class ConfirmClickListener implements View.OnClickListener {
    final CBKWebViewActivity activity;

    ConfirmClickListener(CBKWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The tag must hold a View, or this cast throws before anything is saved.
        View out = (View) view.getTag();
        activity.saveViewAsImage(out);
        String data = String.format("javascript:window.JSBridge.callback(%s, %s)",
                activity.gson.toJson(activity.callbackId),
                activity.buildResultJson("success"));
        activity.webView.loadUrl(data);
        activity.shareQrDialog.dismiss();
    }
}
