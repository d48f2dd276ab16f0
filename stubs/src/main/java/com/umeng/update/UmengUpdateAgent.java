// Stand-in for the Umeng update SDK (UmengUpdateAgent) for this build; not Umeng code.
package com.umeng.update;

import android.content.Context;

/**
 * There is never an update: update/forceUpdate check nothing and show nothing. (The app sets no
 * update listener, so there is no one to tell "no update".) The settings change nothing and are not kept.
 */
public final class UmengUpdateAgent {
    private UmengUpdateAgent() {
    }

    /**
     * Empty here; Umeng's asks its server and may prompt an update.
     */
    public static void update(Context context) {
    }

    public static void forceUpdate(Context context) {
    }

    public static void setUpdateOnlyWifi(boolean onlyWifi) {
    }

    public static void setUpdateCheckConfig(boolean checkConfig) {
    }

    public static void setDefault() {
    }
}
