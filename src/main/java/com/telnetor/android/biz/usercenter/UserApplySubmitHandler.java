/*
 * Finishes a successful submit once UserApplySubmitResponseListener sends it message 0. It drops
 * the update receiver, broadcasts the profile-update action, restores the form and closes the
 * activity; the message contents are not read.
 */
package com.telnetor.android.biz.usercenter;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

class UserApplySubmitHandler extends Handler {
    private final UserApplyActivity activity;

    UserApplySubmitHandler(final UserApplyActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // The field is set to null after unregistering, so a second message cannot unregister the
        // same receiver twice.
        if(activity.updateReceiver != null){
            activity.unregisterReceiver(activity.updateReceiver);
            activity.updateReceiver=null;
        }

        activity.sendBroadcast(new Intent("com.telnetor.android.updateUserProfile"));
        activity.contentLayout.setEnabled(true);
        activity.loadingView().dismiss();

        activity.finish();
    }
}
