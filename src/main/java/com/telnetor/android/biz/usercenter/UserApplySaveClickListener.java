/*
 * Checks and saves the apply form on click. An empty nickname shows a message dialog and stops.
 * Otherwise the nickname and signature are copied into the activity's userInfo, and then
 * fillUserInfo is called with the cropped image path.
 */
package com.telnetor.android.biz.usercenter;

import android.text.TextUtils;
import android.view.View;

class UserApplySaveClickListener implements View.OnClickListener {
    private final UserApplyActivity activity;

    UserApplySaveClickListener(final UserApplyActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        //submit nickname and signature
        if(TextUtils.isEmpty(activity.nameText.getText().toString())){
            activity.showMessageDialog("请添加昵称");
        }else{
            activity.userInfo.nickname = activity.nameText.getText().toString();
            // Only the nickname is checked, so an empty signature is stored as an empty string.
            activity.userInfo.introduction = activity.signatureEdit.getText().toString();
            activity.fillUserInfo(activity.cropPath);
        }
    }
}
