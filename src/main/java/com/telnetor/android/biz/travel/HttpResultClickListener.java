/*
 * Click handler for the confirm dialog's two buttons. Cancel only dismisses the dialog, ok
 * dismisses it and then calls deletePlace, and any other view id is ignored.
 */
package com.telnetor.android.biz.travel;

import android.view.View;

import com.telnetor.android.R;

class HttpResultClickListener implements View.OnClickListener {

    final AddPlaceActivity activity;

    HttpResultClickListener(AddPlaceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.http_result_cancel:
                activity.confirmDialog.dismiss();
                break;
            case R.id.http_result_ok:
                activity.confirmDialog.dismiss();
                activity.deletePlace();
                break;
        }
    }
}
