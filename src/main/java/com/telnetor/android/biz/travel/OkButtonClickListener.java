/*
 * Click handler for the activity's confirm dialog. A tap on the http_result_ok view dismisses the
 * dialog, and any other view id leaves it open.
 */
package com.telnetor.android.biz.travel;

import android.view.View;

import com.telnetor.android.R;

class OkButtonClickListener implements View.OnClickListener {
    final OldTravelDetailActivity activity;

    OkButtonClickListener(OldTravelDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.http_result_ok:
                this.activity.confirmDialog.dismiss();
            default:
        }
    }
}
