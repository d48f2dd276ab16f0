/*
 * Dialog button handler that opens TestPicActivity from the dialog's owning activity and then
 * dismisses the dialog.
 */
package com.telnetor.android.biz.photo;

import android.content.Intent;
import android.view.View;

class DialogTestPicListener implements View.OnClickListener {

    final PublishedActivity.ChoiceDialog dialog;
    final PublishedActivity ctx;

    DialogTestPicListener(PublishedActivity.ChoiceDialog choiceDialog, PublishedActivity ctx) {
        this.dialog = choiceDialog;
        this.ctx = ctx;
    }

    @Override
    public void onClick(View v) {
        // The dialog's activity supplies the Context for this explicit intent, and the dialog is
        // dismissed only after the launch call.
        Intent intent = new Intent(dialog.activity, TestPicActivity.class);
        dialog.activity.startActivity(intent);
        dialog.dismiss();
    }
}
