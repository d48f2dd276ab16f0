/*
 * Click listener for CBKWebViewActivity. It dismisses the activity's confirmDialog when the
 * clicked view has id http_result_ok and ignores clicks on any other view.
 */
package com.telnetor.android.app;

import android.view.View;

import com.telnetor.android.R;

class DismissDialogListener implements View.OnClickListener {

    final CBKWebViewActivity activity;

    DismissDialogListener(CBKWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.http_result_ok:
                activity.confirmDialog.dismiss();
        }
    }

}
