package com.telnetor.android.biz.usercenter;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

//我要申请类的点击事件
class UserProfileApplyDesignerListener implements View.OnClickListener {

    final UserProfileActivity.ApplyDialog popup;
    final UserProfileActivity activity;

    UserProfileApplyDesignerListener(UserProfileActivity.ApplyDialog popup, UserProfileActivity activity) {
        this.popup = popup;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The popup is dismissed before the apply-designer deep link starts, so it is not left
        // open behind the new screen.
        popup.dismiss();
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("telnetor://applyDesigner"));
        activity.startActivity(intent);
    }
}
