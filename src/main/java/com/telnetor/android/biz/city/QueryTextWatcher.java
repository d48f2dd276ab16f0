package com.telnetor.android.biz.city;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Filters the city list by the typed name, pinyin or initials prefix.
 */
class QueryTextWatcher implements TextWatcher {
    final CitySelectActivity activity;

    QueryTextWatcher(CitySelectActivity activity) {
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
        // No adapter until the list has loaded.
        if (activity.adapter != null) {
            activity.adapter.getFilter().filter(s);
        }
    }
}
