/*
 * Stores a user name and password and returns them as a Pair.
 */
package com.telnetor.android.prefs;

import android.util.Pair;

public interface StringPairStore {
    Pair<String, String> getPair();

    void setPair(String userName, String password);
}
