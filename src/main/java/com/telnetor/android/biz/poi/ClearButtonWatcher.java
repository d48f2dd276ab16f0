/*
 * TextWatcher that shows a clear button while its field has text and hides it when the field is
 * empty.
 */
package com.telnetor.android.biz.poi;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * Shows a field's clear button while the field holds text and hides it when the field is empty.
 */
class ClearButtonWatcher implements TextWatcher {

    final View clearButton;

    ClearButtonWatcher(View clearButton) {
        this.clearButton = clearButton;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // GONE also frees the button's space, and the check runs after every edit.
        clearButton.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
    }
}
