/*
 * Runs when a message reaches this handler. It closes the activity's progress dialog if one
 * exists, calls onImageUploaded, then toasts the message text.
 */
package com.telnetor.android.biz.travel;

import android.os.Handler;
import android.os.Message;
import com.telnetor.android.util.ViewUtils;

class AddPlaceHandler extends Handler {

    final AddPlaceActivity activity;

    AddPlaceHandler(AddPlaceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        if (activity.progressDialog != null) {
            activity.progressDialog.dismiss();
        }
        activity.onImageUploaded();
        // msg.obj is cast to String, so every sender must put the toast text there.
        ViewUtils.showToast(activity, (String) msg.obj);

    }
}
