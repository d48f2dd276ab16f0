/*
 * Volley error callback for publishing a travel: it logs the error, re-enables the publish button,
 * closes the loading dialog and shows a network-failure toast.
 */
package com.telnetor.android.biz.travel;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.telnetor.android.util.Logger;
import com.telnetor.android.util.ViewUtils;

class PublishErrorListener implements Response.ErrorListener {

    final EditTravelActivity activity;

    PublishErrorListener(EditTravelActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Logger.info("====error===" + error);
        // Re-enabled so the user can publish again after the request fails.
        activity.rightNavButton.setEnabled(true);
        activity.loadingDialog.dismiss();
        ViewUtils.showToast(activity, "网络错误，发布失败");
    }
}
