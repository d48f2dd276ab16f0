/*
 * Confirm button handler for the dial dialog: it records an analytics event, opens the dialer with
 * the shop's number and then closes the dialog.
 */
package com.telnetor.android.biz.business;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

class ShopDetailDialConfirmListener implements DialogInterface.OnClickListener {
    final ShopDetailCallClickListener parent;

    ShopDetailDialConfirmListener(ShopDetailCallClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface arg0, int arg1) {
        Uri uri = Uri.parse("tel:" + parent.activity.shopInfo.tel);
        parent.activity.uMengOnEvent("shopinfo_tell");
        Intent i_call = new Intent();
        // The dial action only fills in the number in the dialer; the user still places the call.
        i_call.setAction("android.intent.action.DIAL");
        i_call.setData(uri);
        parent.activity.startActivity(i_call);
        arg0.dismiss();
    }
}
