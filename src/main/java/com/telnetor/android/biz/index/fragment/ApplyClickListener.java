package com.telnetor.android.biz.index.fragment;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class ApplyClickListener implements View.OnClickListener {
    private final IndexHomeFragment.ApplyPopupWindow popup;
    private final IndexHomeFragment indexHomeFragment;

    ApplyClickListener(IndexHomeFragment.ApplyPopupWindow popup, IndexHomeFragment indexHomeFragment) {
        this.popup = popup;
        this.indexHomeFragment = indexHomeFragment;
    }

    @Override
    public void onClick(View view) {
        popup.dismiss();
        indexHomeFragment.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("telnetor://applyDesigner")));
    }
}
