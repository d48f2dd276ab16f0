/*
 * Process-wide singleton that collects device facts once: a random install id persisted in the
 * "device" preferences, the package versionName, and the display size in pixels. getInstance
 * builds it lazily from the application context, while init rebuilds it every time, so a later
 * init refreshes every value. Several getters return the same field under two names.
 */
package com.telnetor.android.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.util.DisplayMetrics;

import com.telnetor.android.core.BaseApplication;

import java.util.UUID;

/**
 * 设备与屏幕信息：唯一标识、版本号、UserAgent、屏幕宽高。首次使用时从应用上下文读取。
 */
public final class ScreenUtils {

    private static ScreenUtils instance;

    private final String uuid;
    private final String versionName;
    private final int screenWidth;
    private final int screenHeight;

    private ScreenUtils(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("device", Context.MODE_PRIVATE);
        String id = prefs.getString("uuid", null);
        // The id is generated on the first run only and committed synchronously, so later reads
        // return the same value.
        if (id == null) {
            id = UUID.randomUUID().toString();
            prefs.edit().putString("uuid", id).commit();
        }
        this.uuid = id;
        // Kept when the package lookup fails or has no versionName.
        String version = "1.0";
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            if (info.versionName != null) {
                version = info.versionName;
            }
        } catch (Exception e) {
            Logger.info("===versionName===" + e);
        }
        this.versionName = version;
        // Width and height are captured at construction and are not updated if the screen rotates
        // afterwards.
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        this.screenWidth = metrics.widthPixels;
        this.screenHeight = metrics.heightPixels;
    }

    /**
     * Requires BaseApplication.onCreate to have run, because the context comes from its static
     * instance.
     */
    public static synchronized void init() {
        instance = new ScreenUtils(BaseApplication.getAppContext());
    }

    public static synchronized ScreenUtils getInstance() {
        if (instance == null) {
            init();
        }
        return instance;
    }

    public String getUuid() {
        return uuid;
    }

    /**
     * IMEI is not readable by apps; the install's unique id stands for it.
     */
    public String getImei() {
        return uuid;
    }

    public String getVersionName() {
        return versionName;
    }

    public String getAppVersion() {
        return versionName;
    }

    public String getUserAgent() {
        // For example, versionName 2.3 gives "telnetor/2.3 (Android <release>; <model>)".
        return "telnetor/" + versionName + " (Android " + Build.VERSION.RELEASE + "; " + Build.MODEL + ")";
    }

    public int getScreenWidth() {
        return screenWidth;
    }

    public int getScreenHeight() {
        return screenHeight;
    }

    public int getWidth() {
        return screenWidth;
    }

    public int getHeight() {
        return screenHeight;
    }
}
