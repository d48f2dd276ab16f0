/*
 * Receiver that logs every action it gets. It resubmits the user apply form only when the
 * profile-update or login action arrives; any other action is only logged.
 */
package com.telnetor.android.biz.usercenter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.telnetor.android.util.Logger;

class UserApplyBroadcastReceiver extends BroadcastReceiver {
    private final UserApplyActivity activity;

    UserApplyBroadcastReceiver(final UserApplyActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        Logger.info("=======action====" + action);
        // ChangePasswordResultListener broadcasts the login action, and UserApplySubmitHandler
        // broadcasts the profile-update action.
        if (action.equals("com.telnetor.android.updateUserProfile")
                || TextUtils.equals(action, "com.telnetor.android.login")) {
            activity.submitApply();
        }
    }
}
