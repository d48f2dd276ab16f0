/*
 * Supplies the application's SessionProvider, whose getSession always returns null, so callers
 * never receive a GeoLocation from it.
 */
package com.telnetor.android.app;

import com.telnetor.android.prefs.GeoLocation;
import com.telnetor.android.prefs.SessionProvider;

class AppServiceFactory implements SessionProvider {
    final CBKApplication application;

    AppServiceFactory(CBKApplication application) {
        this.application = application;
    }

    @Override
    public GeoLocation getSession() {
        return null;
    }
}
