/*
 * Text watcher that, after every edit, formats the activity's wordCountHint with the remaining
 * count and shows the result in wordCountView.
 */
package com.telnetor.android.biz.usercenter;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Keeps the counter at the characters left out of 50 while the signature is typed.
 */
class SignatureTextWatcher implements TextWatcher {
    final UserInfoModifyActivity activity;

    SignatureTextWatcher(UserInfoModifyActivity activity) {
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
        // For example, 12 typed characters give 50 - 12 = 38.
        activity.wordCountView.setText(String.format(activity.wordCountHint, 50 - s.length()));
    }
}
