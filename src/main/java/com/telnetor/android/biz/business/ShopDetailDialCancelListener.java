/*
 * Cancel button handler for the dial confirmation dialog; it only closes the dialog and starts
 * nothing.
 */
package com.telnetor.android.biz.business;

import android.content.DialogInterface;

class ShopDetailDialCancelListener implements DialogInterface.OnClickListener {
    final ShopDetailCallClickListener parent;

    ShopDetailDialCancelListener(ShopDetailCallClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface arg0, int arg1) {
        arg0.dismiss();
    }
}
