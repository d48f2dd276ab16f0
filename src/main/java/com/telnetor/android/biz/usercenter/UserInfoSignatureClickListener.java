/*
 * Passes "myinfo_summary" to uMengOnEvent and opens UserInfoModifyActivity with type "signature",
 * so its save button calls submitModify directly. It also adds a nav_title extra and starts the
 * activity for result with request code 6.
 */
package com.telnetor.android.biz.usercenter;

import android.content.Intent;
import android.view.View;

class UserInfoSignatureClickListener implements View.OnClickListener{
    final UserInfoActivity activity;

    UserInfoSignatureClickListener(UserInfoActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.uMengOnEvent("myinfo_summary");
        Intent intent = new Intent();
        intent.setClass(activity, UserInfoModifyActivity.class);
        intent.putExtra("type", "signature");
        intent.putExtra("nav_title", "修改个性签名");
        activity.startActivityForResult(intent, 6);
    }
}
