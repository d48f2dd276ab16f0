/*
 * Save button handler for the modify screen. It hides the keyboard, then acts on editType: it
 * returns a trimmed nickname to the caller, starts a nickname check, submits a signature, or just
 * closes the screen for any other type, null included.
 */
package com.telnetor.android.biz.usercenter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.telnetor.android.util.ViewUtils;

class UserInfoModifySaveListener implements View.OnClickListener {
    final UserInfoModifyActivity activity;

    UserInfoModifySaveListener(UserInfoModifyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.hideKeyBoard();
        Intent intent = new Intent();
        if ("nicknameApply".equals(activity.editType)) {
            // An empty or whitespace-only nickname shows a toast and stops. Otherwise the trimmed
            // text goes back as the "nickname" extra with RESULT_OK, and the activity finishes.
            if (TextUtils.isEmpty(ViewUtils.getTrimmedText(activity.nicknameInput))) {
                ViewUtils.showToast(activity, "请填写昵称");
                return;
            }
            intent.putExtra("nickname", ViewUtils.getTrimmedText(activity.nicknameInput));
            activity.setResult(Activity.RESULT_OK, intent);
            activity.finish();
        } else if ("nicknameApply".equals(activity.editType)) {
            if (TextUtils.isEmpty(ViewUtils.getTrimmedText(activity.nicknameInput))) {
                ViewUtils.showToast(activity, "请填写昵称");
            }
            intent.putExtra("nickname", ViewUtils.getTrimmedText(activity.nicknameInput));
            activity.setResult(Activity.RESULT_OK, intent);
        } else if ("nickname".equals(activity.editType)) {
            // A "nickname" save goes through the uniqueness check in checkNickname first. A
            // "signature" save calls submitModify directly, with no check.
            activity.checkNickname();
        } else if ("signature".equals(activity.editType)) {
            activity.submitModify();
        } else {
            activity.finish();
        }
    }
}
