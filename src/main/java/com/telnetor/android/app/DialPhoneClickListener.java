/*
 * Dialog button handler that opens the phone dialer with the given number filled in through a tel:
 * URI, then dismisses the dialog.
 */
package com.telnetor.android.app;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

class DialPhoneClickListener implements DialogInterface.OnClickListener {
    final CBKWebViewActivity activity;
    final String phone;

    DialPhoneClickListener(CBKWebViewActivity activity, String phone) {
        this.activity = activity;
        this.phone = phone;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        Uri uri = Uri.parse("tel:" + phone);
        Intent intent = new Intent();
        // ACTION_DIAL only shows the dialer and the user still starts the call, so no call
        // permission is needed.
        intent.setAction(Intent.ACTION_DIAL);
        intent.setData(uri);
        activity.startActivity(intent);
        dialogInterface.dismiss();
    }
}
