// Stand-in for the Umeng analytics SDK (MobclickAgent) for this build; not Umeng code.
package com.umeng.analytics;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.umeng.analytics.onlineconfig.UmengOnlineConfigureListener;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Sends nothing anywhere: session, page and event calls and online-config deliveries are kept in
 * memory as lines a test reads with {@link #reports()}; error reports are dropped. The online
 * configuration is an in-memory map that a test fills with {@link #setConfigParam}.
 */
public final class MobclickAgent {
    private static final Map<String, String> CONFIG = new LinkedHashMap<String, String>();
    private static volatile UmengOnlineConfigureListener onlineConfigListener;
    private static final List<String> REPORTS = new ArrayList<String>();

    private MobclickAgent() {
    }

    /**
     * Does nothing here, while the SDK turns its debug logging on or off.
     */
    public static void setDebugMode(boolean debug) {
    }

    public static void onResume(Context context) {
        report("resume");
    }

    public static void onPause(Context context) {
        report("pause");
    }

    public static void onPageStart(String pageName) {
        report("pageStart " + pageName);
    }

    public static void onPageEnd(String pageName) {
        report("pageEnd " + pageName);
    }

    public static void onEvent(Context context, String eventId) {
        report("event " + eventId);
    }

    public static void onEvent(Context context, String eventId, String label) {
        report("event " + eventId + " " + label);
    }

    public static void onEvent(Context context, String eventId, Map<String, String> params) {
        report("event " + eventId + " " + params);
    }

    private static void report(String line) {
        synchronized (REPORTS) {
            REPORTS.add(line);
        }
    }

    /** For tests: every report and online-config delivery so far, in order. */
    public static List<String> reports() {
        synchronized (REPORTS) {
            return new ArrayList<String>(REPORTS);
        }
    }

    public static void reportError(Context context, String error) {
    }

    /**
     * "Fetches" the online configuration: the registered listener (looked up when the result is
     * delivered, so one registered right after this call also gets it) receives the current map as
     * a JSONObject on the main looper.
     */
    public static void updateOnlineConfig(Context context) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                UmengOnlineConfigureListener listener = onlineConfigListener;
                if (listener != null) {
                    JSONObject config = configAsJson();
                    report("onlineConfig " + config);
                    listener.onDataReceived(config);
                }
            }
        });
    }

    public static void setOnlineConfigureListener(UmengOnlineConfigureListener listener) {
        onlineConfigListener = listener;
    }

    /** For tests: sets (or, with a null value, removes) one online parameter. */
    public static void setConfigParam(String key, String value) {
        synchronized (CONFIG) {
            if (value == null) {
                CONFIG.remove(key);
            } else {
                CONFIG.put(key, value);
            }
        }
    }

    private static JSONObject configAsJson() {
        JSONObject json = new JSONObject();
        synchronized (CONFIG) {
            for (Map.Entry<String, String> e : CONFIG.entrySet()) {
                try {
                    json.put(e.getKey(), e.getValue());
                } catch (JSONException ignored) {
                    // keys are non-null strings
                }
            }
        }
        return json;
    }
}
