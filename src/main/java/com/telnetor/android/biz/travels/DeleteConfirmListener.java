/*
 * Confirm button of the delete dialog. It reaches the activity through the DeleteClickListener
 * that created it, reports "report_delete", starts deleteTravel, and then dismisses the dialog.
 */
package com.telnetor.android.biz.travels;

import android.content.DialogInterface;

class DeleteConfirmListener implements DialogInterface.OnClickListener {
    final DeleteClickListener parent;

    DeleteConfirmListener(DeleteClickListener listener) {
        this.parent = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.parent.activity.uMengOnEvent("report_delete");
        this.parent.activity.deleteTravel();
        dialog.dismiss();
    }
}
