/*
 * Dialog button listener that closes the dialog it belongs to, whichever button the which argument
 * names.
 */
package com.telnetor.android.biz.usercenter;

import android.content.DialogInterface;

class UserApplyDialogDismissListener implements DialogInterface.OnClickListener {
    private final UserApplyActivity activity;

    UserApplyDialogDismissListener(final UserApplyActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
