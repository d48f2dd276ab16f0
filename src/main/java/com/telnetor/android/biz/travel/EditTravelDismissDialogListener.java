/*
 * Closes the dialog whose button was pressed and does nothing else. The which argument is ignored,
 * so every button acts alike.
 */
package com.telnetor.android.biz.travel;

import android.content.DialogInterface;

class EditTravelDismissDialogListener implements android.content.DialogInterface.OnClickListener {

    private final EditTravelActivity activity;

    EditTravelDismissDialogListener(EditTravelActivity editTravelActivity) {
        this.activity = editTravelActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

}
