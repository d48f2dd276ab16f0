// Stand-in for the vendor analytics SDK (com.vendor.sdk.core.Analytics) for this build; not vendor code.
package com.vendor.sdk.core;

import android.content.Context;

/** Records nothing. */
public final class Analytics {
    private Analytics() {
    }

    public static void init(Context context) {
    }
}
