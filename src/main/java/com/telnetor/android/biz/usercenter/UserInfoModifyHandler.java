/*
 * Handler that calls submitModify for every message, whatever its what value.
 * UserInfoModifyResponseListener sends message 0 here once the nickname check passes.
 */
package com.telnetor.android.biz.usercenter;

import android.os.Handler;
import android.os.Message;

class UserInfoModifyHandler extends Handler {
    final UserInfoModifyActivity activity;

    UserInfoModifyHandler(UserInfoModifyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        activity.submitModify();
    }
}
