/*
 * Thin wrapper over the private SharedPreferences file named telnetor, looked up again on every
 * call. Reads return null for absent keys, writes and removals commit synchronously on the calling
 * thread, and a null key or value fails fast with a NullPointerException from Preconditions.
 */
package com.telnetor.android.service.store;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.common.base.Preconditions;

/**
 * Every subclass shares the one "telnetor" preferences file, so keys must be unique across all
 * subclasses.
 */
public abstract class PrefsBase {

    private final Context context;

    public PrefsBase(Context context) {
        this.context = context;
    }

    protected final String getString(String key) {
        Preconditions.checkNotNull(key, "key cannot be null");
        return getPreferences().getString(key, null);
    }

    protected final void putString(String key, String value) {
        Preconditions.checkNotNull(key, "key cannot be null");
        Preconditions.checkNotNull(value, "value cannot be null");
        SharedPreferences.Editor editor = getPreferences().edit();
        editor.putString(key, value);
        // commit blocks until the change is written; its success result is ignored.
        editor.commit();
    }

    protected final void remove(String key) {
        Preconditions.checkNotNull(key, "key cannot be null");
        SharedPreferences.Editor editor = getPreferences().edit();
        editor.remove(key);
        editor.commit();
    }

    protected final SharedPreferences getPreferences() {
        return this.context.getSharedPreferences("telnetor",
                Context.MODE_PRIVATE);
    }
}
