/*
 * Dialog button handler that only dismisses the dialog it belongs to and takes no other action.
 */
package com.telnetor.android.app;

import android.content.DialogInterface;

class DismissClickListener implements DialogInterface.OnClickListener {
    final CBKWebViewActivity activity;

    DismissClickListener(CBKWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
