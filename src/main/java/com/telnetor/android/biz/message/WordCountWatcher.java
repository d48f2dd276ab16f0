/*
 * Text watcher for GroupEditActivity's description field that rewrites the remaining-characters
 * label after every edit.
 */
package com.telnetor.android.biz.message;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Shows how many of the description's 50 characters are left, e.g. 12 typed shows 38.
 */
class WordCountWatcher implements TextWatcher {

    final GroupEditActivity activity;

    WordCountWatcher(GroupEditActivity groupEditActivity) {
        this.activity = groupEditActivity;
    }

    @Override // android.text.TextWatcher
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override // android.text.TextWatcher
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override // android.text.TextWatcher
    public void afterTextChanged(Editable s) {
        // wordCountHint must be a format string with one integer slot; the value is 50 minus the
        // current length.
        this.activity.wordCountView.setText(String.format(this.activity.wordCountHint, 50 - s.length()));
    }
}
