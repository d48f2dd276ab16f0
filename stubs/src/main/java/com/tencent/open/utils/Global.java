// Stand-in for the QQ Connect SDK (Global) for this build; not Tencent code.
package com.tencent.open.utils;

import android.content.Context;

/** The application context the SDK was created with (Tencent.createInstance), or null before. */
public final class Global {
    private static volatile Context context;

    private Global() {
    }

    public static Context getContext() {
        return context;
    }

    public static void setContext(Context c) {
        context = c;
    }
}
