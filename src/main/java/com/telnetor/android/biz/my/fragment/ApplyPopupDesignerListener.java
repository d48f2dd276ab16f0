package com.telnetor.android.biz.my.fragment;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class ApplyPopupDesignerListener implements View.OnClickListener {
    final MyFragment.ApplyDialog dialog;
    final MyFragment fragment;

    ApplyPopupDesignerListener(MyFragment.ApplyDialog applyDialog, MyFragment myFragment1) {
        dialog = applyDialog;
        fragment = myFragment1;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        fragment.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("telnetor://applyDesigner")));
    }
}
