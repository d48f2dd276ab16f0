// Stand-in for the Baidu map SDK (SDKInitializer) for this build; not Baidu code.
package com.baidu.mapapi;

import android.content.Context;

/** Nothing to initialise; remembers the application context. */
public final class SDKInitializer {
    private static volatile Context appContext;

    private SDKInitializer() {
    }

    public static void initialize(Context context) {
        // Sends no key-check broadcast, unlike the Baidu SDK.
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /** The context given to initialize (for the stand-in's geocoder); not an SDK member. */
    public static Context applicationContext() {
        return appContext;
    }
}
