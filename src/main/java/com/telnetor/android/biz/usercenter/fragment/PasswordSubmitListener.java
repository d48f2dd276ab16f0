/*
 * Validates the two password fields when submit is tapped. Only if both checks pass does it ask
 * ConfirmPasswordFragment to register and record a tracking event.
 */
package com.telnetor.android.biz.usercenter.fragment;

import android.view.View;
import android.widget.EditText;

import com.telnetor.android.util.ViewUtils;

class PasswordSubmitListener implements View.OnClickListener {
    final EditText passwordText;
    final EditText passwordConfirmText;
    final ConfirmPasswordFragment fragment;

    PasswordSubmitListener(ConfirmPasswordFragment fragment, EditText passwordText,
                           EditText passwordConfirmText) {
        this.fragment = fragment;
        this.passwordText = passwordText;
        this.passwordConfirmText = passwordConfirmText;
    }

    @Override
    public void onClick(View v) {
        String password = passwordText.getText().toString();
        String passwordConfirm = passwordConfirmText.getText().toString();
        // Length is checked before equality, so a short pair shows the length toast even when the
        // two fields differ. For example, abc and abd fail here, while abcdef and abcdeg fail the
        // next check.
        if (password.length() < 6) {
            ViewUtils.showToast(fragment.activity, "密码至少6位");
            return;
        }
        if (!password.equals(passwordConfirm)) {
            ViewUtils.showToast(fragment.activity, "两次输入不一致");
            return;
        }
        fragment.register(fragment.mobile, fragment.token, password);
        fragment.trackEvent("register_password_submit");
    }
}
