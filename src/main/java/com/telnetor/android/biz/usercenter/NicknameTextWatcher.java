/*
 * Text watcher on the nickname field; only afterTextChanged acts, and it recomputes the clear
 * button's visibility from the whole current text on every edit.
 */
package com.telnetor.android.biz.usercenter;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

/**
 * Shows the clear button while the nickname field has text, and hides it when it is empty.
 */
class NicknameTextWatcher implements TextWatcher {
    final UserInfoModifyActivity activity;

    NicknameTextWatcher(UserInfoModifyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // TextUtils.isEmpty treats zero length as empty, and GONE also frees the button's layout
        // space.
        activity.clearButton.setVisibility(TextUtils.isEmpty(s) ? View.GONE : View.VISIBLE);
    }
}
