/*
 * Cancel button of the delete confirmation dialog. It only dismisses the dialog and leaves the
 * travel alone.
 */
package com.telnetor.android.biz.travels;

import android.content.DialogInterface;

class DeleteCancelListener implements DialogInterface.OnClickListener {
    final DeleteClickListener parent;

    DeleteCancelListener(DeleteClickListener listener) {
        this.parent = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
