/*
 * Handler that shows msg.obj as a toast, so code off the UI thread can post a message whose obj is
 * a String.
 */
package com.telnetor.android.biz.travel;

import android.os.Handler;
import android.os.Message;

import com.telnetor.android.util.ViewUtils;

class ToastHandler extends Handler {

    final EditTravelActivity activity;

    ToastHandler(EditTravelActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // A non-String obj fails this cast with a ClassCastException.
        ViewUtils.showToast(activity, (String) msg.obj);
    }
}
