// Stand-in for the Umeng update SDK (UmengUpdateAgent) for this build; not Umeng code.
package com.umeng.update;

import android.content.Context;

/**
 * There is never an update: update/forceUpdate check nothing and show nothing. (The app sets no
 * update listener, so there is no one to tell "no update".)
 */
public final class UmengUpdateAgent {
    private static boolean updateOnlyWifi = true;
    private static boolean updateCheckConfig = true;

    private UmengUpdateAgent() {
    }

    public static void update(Context context) {
    }

    public static void forceUpdate(Context context) {
    }

    public static void setUpdateOnlyWifi(boolean onlyWifi) {
        updateOnlyWifi = onlyWifi;
    }

    public static void setUpdateCheckConfig(boolean checkConfig) {
        updateCheckConfig = checkConfig;
    }

    /** Back to the default settings. */
    public static void setDefault() {
        updateOnlyWifi = true;
        updateCheckConfig = true;
    }
}
