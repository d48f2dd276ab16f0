/*
 * Holds one token string that can be read, set, checked for and cleared.
 */
package com.telnetor.android.prefs;

public interface TokenStore {
    String getToken();

    void setToken(String token);

    boolean hasToken();

    void clearToken();
}
