/*
 * Handles the cancel button of the delete-confirmation dialog. It only dismisses the dialog and
 * leaves the travel entry as it is.
 */
package com.telnetor.android.biz.travel;

import android.content.DialogInterface;

class DeleteCancelListener implements DialogInterface.OnClickListener {
    final DeleteClickListener deleteClickListener;

    DeleteCancelListener(DeleteClickListener deleteClickListener) {
        this.deleteClickListener = deleteClickListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
