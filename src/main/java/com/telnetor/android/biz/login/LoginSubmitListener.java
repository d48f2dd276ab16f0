/*
 * Validates the phone and password fields of the login input screen before starting a password
 * login.
 */
package com.telnetor.android.biz.login;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.telnetor.android.util.ViewUtils;

class LoginSubmitListener implements View.OnClickListener {
    final LoginInputActivity activity;
    final EditText phoneInput;
    final EditText codeInput;

    LoginSubmitListener(LoginInputActivity activity, EditText phoneInput,
            EditText codeInput) {
        this.activity = activity;
        this.phoneInput = phoneInput;
        this.codeInput = codeInput;
    }

    @Override
    public void onClick(View v) {
        // The keyboard is hidden first, so the toasts below are not covered.
        activity.hideBorad();
        CharSequence phone = phoneInput.getText();
        CharSequence password = codeInput.getText();
        // The phone is checked before the password, so with both empty only the phone prompt
        // appears. Input is read at click time, not when the listener is built.
        if (TextUtils.isEmpty(phone)) {
            ViewUtils.showToast(activity, "请输入手机号");
            return;
        }
        if (TextUtils.isEmpty(password)) {
            ViewUtils.showToast(activity, "请输入密码");
            return;
        }
        // The analytics event is sent only after both checks pass, so an incomplete form logs
        // nothing.
        activity.uMengOnEvent("login_submit");
        activity.loginByPassword(phone.toString(), password.toString());
    }
}
