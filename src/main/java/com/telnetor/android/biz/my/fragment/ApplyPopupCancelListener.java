/*
 * Click listener that only dismisses the apply dialog it was given; the fragment reference it also
 * keeps is never read in onClick.
 */
package com.telnetor.android.biz.my.fragment;

import android.view.View;

class ApplyPopupCancelListener implements View.OnClickListener {
    final MyFragment.ApplyDialog dialog;
    final MyFragment fragment;

    ApplyPopupCancelListener(MyFragment.ApplyDialog applyDialog, MyFragment myFragment1) {
        dialog = applyDialog;
        fragment = myFragment1;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
