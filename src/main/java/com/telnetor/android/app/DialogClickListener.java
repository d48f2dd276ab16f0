/*
 * Handles the two buttons of activity.messageDialog. get_hongbao closes the dialog and calls
 * openMyPoints, while close_dialog only closes it. Clicks from any other view are ignored.
 */
package com.telnetor.android.app;

import android.view.View;

import com.telnetor.android.R;

class DialogClickListener implements View.OnClickListener {
    final CBKWebViewActivity activity;

    DialogClickListener(CBKWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.get_hongbao:
                activity.messageDialog.dismiss();
                activity.openMyPoints();
                break;
            case R.id.close_dialog:
                activity.messageDialog.dismiss();
                break;
            default:
                break;
        }
    }
}
