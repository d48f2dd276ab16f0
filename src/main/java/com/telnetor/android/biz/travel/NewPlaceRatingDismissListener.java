/*
 * Handles a button of a dialog shown by AddPlaceActivity. Whatever the which value, a click only
 * dismisses the dialog, and the form's state is left as the user left it.
 */
package com.telnetor.android.biz.travel;

import android.content.DialogInterface;

class NewPlaceRatingDismissListener implements DialogInterface.OnClickListener {

    final AddPlaceActivity activity;

    NewPlaceRatingDismissListener(AddPlaceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Only closes the dialog, leaving the form as it was.
        dialog.dismiss();
    }
}
