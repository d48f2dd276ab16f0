/*
 * Confirm button handler for the choice dialog: it asks the dialog's owning activity to clear all
 * of its pictures, then dismisses the dialog.
 */
package com.telnetor.android.biz.photo;

import android.view.View;

class DialogConfirmListener implements View.OnClickListener {

    final PublishedActivity.ChoiceDialog dialog;
    final PublishedActivity ctx;

    DialogConfirmListener(PublishedActivity.ChoiceDialog choiceDialog, PublishedActivity ctx) {
        this.dialog = choiceDialog;
        this.ctx = ctx;
    }

    @Override
    public void onClick(View v) {
        dialog.activity.clearAll();
        dialog.dismiss();
    }
}
