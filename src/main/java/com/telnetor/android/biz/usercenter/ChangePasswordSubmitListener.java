/*
 * Checks a new password typed twice. Only when the first entry matches the activity's
 * passwordPattern and both entries are equal does it hide the keyboard, pass
 * "register_password_submit" to uMengOnEvent and ask the activity to reset the password using its
 * stored mobile and token.
 */
package com.telnetor.android.biz.usercenter;

import android.view.View;
import android.widget.EditText;

class ChangePasswordSubmitListener implements View.OnClickListener {

    final ChangePasswordActivity activity;
    final EditText passwordInput;
    final EditText confirmInput;

    ChangePasswordSubmitListener(ChangePasswordActivity activity, EditText passwordInput, EditText confirmInput) {
        this.activity = activity;
        this.passwordInput = passwordInput;
        this.confirmInput = confirmInput;
    }

    @Override
    public void onClick(View v) {
        String pass = passwordInput.getText().toString();
        String confirm = confirmInput.getText().toString();
        // The pattern check comes first, so a malformed password shows the format toast even when
        // the two entries also differ.
        if (!activity.passwordPattern.matcher(pass).matches()) {
            activity.showToast("请输入正确的密码,6位数字和字母");
            return;
        }
        if (!pass.equals(confirm)) {
            activity.showToast("两次输入不一致");
            return;
        }
        activity.hideBorad();
        activity.uMengOnEvent("register_password_submit");
        activity.resetPassword(activity.mobile, activity.token, pass);
    }
}
