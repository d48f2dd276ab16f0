/*
 * Text watcher that acts only after each edit and hands the icon decision to
 * ClearEditText.updateClearIcon. It calls it only when the field is focused or the text has just
 * become empty, and it does nothing for edits made to an unfocused field that still leave text in
 * it.
 */
package com.telnetor.android.widget;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Keeps the clear icon of a {@link ClearEditText} in step with its text: the icon is shown for
 * non-empty text while the field has focus, and hidden as soon as the text becomes empty.
 */
class ClearTextWatcher implements TextWatcher {
    final ClearEditText editText;

    ClearTextWatcher(ClearEditText editText) {
        this.editText = editText;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // An unfocused field never gains the icon from a text change (onFocusChanged shows it when
        // focus arrives), but emptied text always hides it.
        if (editText.hasFocus() || s.length() == 0) {
            editText.updateClearIcon();
        }
    }
}
