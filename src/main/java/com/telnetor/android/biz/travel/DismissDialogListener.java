/*
 * Dialog button handler used by AddPlaceActivity. A press only dismisses the dialog it is attached
 * to.
 */
package com.telnetor.android.biz.travel;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {
    final AddPlaceActivity activity;

    DismissDialogListener(AddPlaceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
