/*
 * Result callback for a group sync during login that only logs the outcome, appending the
 * ErrorCode on failure. The LoginActivity reference is not used inside this class.
 */
package com.eltevia.chat;

import android.util.Log;

import io.rong.imkit.RongIM;

class LoginSyncGroupCallback implements RongIM.OperationCallback {
final LoginActivity activity;
LoginSyncGroupCallback(LoginActivity activity)
{
    this.activity = activity;
}
    @Override
    public void onSuccess() {
        Log.e("syncGroup", "=============syncGroup====onSuccess===========");

    }

    @Override
    public void onError(RongIM.OperationCallback.ErrorCode errorCode) {
        Log.e("syncGroup", "=============syncGroup====onError===========" + errorCode);
    }
}
