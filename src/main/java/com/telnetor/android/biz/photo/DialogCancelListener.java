/*
 * Cancel button handler for the choice dialog; it only dismisses the dialog and leaves the
 * activity's pictures untouched.
 */
package com.telnetor.android.biz.photo;

import android.view.View;

class DialogCancelListener implements View.OnClickListener {

    final PublishedActivity.ChoiceDialog dialog;
    final PublishedActivity ctx;

    DialogCancelListener(PublishedActivity.ChoiceDialog choiceDialog, PublishedActivity ctx) {
        this.dialog = choiceDialog;
        this.ctx = ctx;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
