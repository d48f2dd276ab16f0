/*
 * Dialog button handler that closes the dialog, saves the travel, broadcasts a user-profile update
 * and then finishes the editor.
 */
package com.telnetor.android.biz.travel;

import android.content.DialogInterface;
import android.content.Intent;

class ExitConfirmListener implements DialogInterface.OnClickListener {

    final EditTravelActivity activity;

    ExitConfirmListener(EditTravelActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // Called before finish, so the save starts while the activity still exists.
        activity.save();
        activity.sendBroadcast(new Intent("com.telnetor.android.updateUserProfile"));
        activity.finish();
    }
}
