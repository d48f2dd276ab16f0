/*
 * Handles a Volley error for the request it is attached to, in the same way as the submit error
 * listener. It logs the error, re-enables the save button, dismisses the loading dialog and shows
 * the same retry toast.
 */
package com.telnetor.android.biz.travel;

import com.android.volley.VolleyError;
import com.telnetor.android.net.GsonRequest;
import com.telnetor.android.util.Logger;
import com.telnetor.android.util.ViewUtils;

class AddPlaceUploadErrorListener implements GsonRequest.ErrorCallback {

    final AddPlaceActivity activity;

    AddPlaceUploadErrorListener(AddPlaceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(VolleyError error) {
        Logger.info("====error===" + error);
        activity.saveButton.setEnabled(true);
        activity.loadingDialog.dismiss();
        ViewUtils.showToast(activity, "提交失败,请稍后重试");
    }
}
