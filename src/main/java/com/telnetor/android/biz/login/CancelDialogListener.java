/*
 * Handles the cancel button of the repeated-failure login dialog by dismissing the dialog and
 * leaving the login screen unchanged.
 */
package com.telnetor.android.biz.login;

import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnClickListener {
    final LoginFailureListener errorListener;

    CancelDialogListener(LoginFailureListener errorListener) {
        this.errorListener = errorListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
