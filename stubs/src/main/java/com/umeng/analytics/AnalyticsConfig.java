// Stand-in for the Umeng analytics SDK (AnalyticsConfig) for this build; not Umeng code.
package com.umeng.analytics;

/** Holds the app key; nothing is sent anywhere. */
public final class AnalyticsConfig {
    private static volatile String appkey;

    private AnalyticsConfig() {
    }

    /**
     * The key is only stored here and nothing reads it, while the SDK uses it to identify the
     * app's reports.
     */
    public static void setAppkey(String key) {
        appkey = key;
    }
}
