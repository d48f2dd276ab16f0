/*
 * Handles the confirm button of the delete dialog, reaching the activity through the
 * DeleteClickListener that built it.
 */
package com.telnetor.android.biz.travel;

import android.content.DialogInterface;

class DeleteConfirmListener implements DialogInterface.OnClickListener {
    final DeleteClickListener deleteClickListener;

    DeleteConfirmListener(DeleteClickListener deleteClickListener) {
        this.deleteClickListener = deleteClickListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.deleteClickListener.activity.uMengOnEvent("report_delete");
        // The analytics event is logged before deleteTravel runs, and the dialog is dismissed only
        // after the delete call returns.
        this.deleteClickListener.activity.deleteTravel();
        dialog.dismiss();
    }
}
