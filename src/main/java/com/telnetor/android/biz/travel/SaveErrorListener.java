/*
 * Volley error callback for saving a travel: it logs the error, closes the loading dialog and
 * shows a toast asking the user to check the network and retry.
 */
package com.telnetor.android.biz.travel;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.telnetor.android.util.Logger;
import com.telnetor.android.util.ViewUtils;

class SaveErrorListener implements Response.ErrorListener{

    final EditTravelActivity activity;

    SaveErrorListener(EditTravelActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Logger.info("====error===" + error);
        activity.loadingDialog.dismiss();
        ViewUtils.showToast(activity, "网络错误,请确认网络正常后再重试");
    }
}
