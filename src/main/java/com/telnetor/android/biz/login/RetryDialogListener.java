/*
 * Handles the confirm button of the early-failure login dialog by dismissing it, so the user can
 * type the credentials again.
 */
package com.telnetor.android.biz.login;

import android.content.DialogInterface;

class RetryDialogListener implements DialogInterface.OnClickListener {
    final LoginFailureListener errorListener;

    RetryDialogListener(LoginFailureListener errorListener) {
        this.errorListener = errorListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
