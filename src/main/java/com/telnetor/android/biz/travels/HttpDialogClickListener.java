/*
 * Click handler for the activity's httpDialog. Only a click on the http_result_ok view dismisses
 * the dialog; clicks from any other view id are ignored.
 */
package com.telnetor.android.biz.travels;

import android.view.View;

import com.telnetor.android.R;

class HttpDialogClickListener implements View.OnClickListener {
    final TravelDetailActivity activity;

    HttpDialogClickListener(TravelDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.http_result_ok:
                this.activity.httpDialog.dismiss();
                return;
            default:
                return;
        }
    }
}
