/*
 * Handles the two buttons of the activity's message dialog, telling them apart by view id.
 */
package com.telnetor.android.biz.travel;

import android.view.View;

import com.telnetor.android.R;

class DialogButtonClickListener implements View.OnClickListener {
    final OldTravelDetailActivity activity;

    DialogButtonClickListener(OldTravelDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // get_hongbao closes the dialog before openMyPoints runs. close_dialog only dismisses
            // it, and any other id is ignored.
            case R.id.get_hongbao:
                this.activity.messageDialog.dismiss();
                this.activity.openMyPoints();
                break;
            case R.id.close_dialog:
                this.activity.messageDialog.dismiss();
                break;
            default:
        }
    }
}
