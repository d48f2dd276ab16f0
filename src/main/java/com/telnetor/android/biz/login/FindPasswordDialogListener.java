/*
 * Handles the find-password button of the repeated-failure dialog. It opens the forget-password
 * screen through the login activity that the failure listener holds, then dismisses the dialog.
 */
package com.telnetor.android.biz.login;

import android.content.DialogInterface;

class FindPasswordDialogListener implements DialogInterface.OnClickListener {
    final LoginFailureListener errorListener;

    FindPasswordDialogListener(LoginFailureListener errorListener) {
        this.errorListener = errorListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        errorListener.activity.openForgetPassword();
        dialog.dismiss();
    }
}
