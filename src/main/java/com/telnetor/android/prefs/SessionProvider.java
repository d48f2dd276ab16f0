/*
 * Supplies the current session as a GeoLocation.
 */
package com.telnetor.android.prefs;

public interface SessionProvider {
    GeoLocation getSession();
}
