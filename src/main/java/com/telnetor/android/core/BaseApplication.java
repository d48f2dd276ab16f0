/*
 * Application base class that stores itself in a static field on creation, so any code can reach
 * it, and lazily builds one shared Gson and one Volley request queue. Subclasses supply the token,
 * session and string-pair stores.
 */
package com.telnetor.android.core;

import android.app.Application;
import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.telnetor.android.prefs.SessionProvider;
import com.telnetor.android.prefs.StringPairStore;
import com.telnetor.android.prefs.TokenStore;

/**
 * 应用基类：持有全局的 Gson、Volley 请求队列与各数据服务
 */
public abstract class BaseApplication extends Application {

    /**
     * Null until onCreate runs, so getAppContext throws NullPointerException if it is called
     * earlier.
     */
    protected static BaseApplication instance;
    private Gson gson;
    private RequestQueue requestQueue;

    public static BaseApplication getInstance() {
        return instance;
    }

    public static Context getAppContext() {
        return instance.getApplicationContext();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    /**
     * Beans mark their JSON fields with @Expose, so only those are read and written.
     */
    public synchronized Gson getGson() {
        if (gson == null) {
            gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
        }
        return gson;
    }

    public synchronized RequestQueue getRequestQueue() {
        // Built on the first call with the application context, so the queue holds no activity;
        // synchronized so that concurrent callers share one queue.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(getApplicationContext());
        }
        return requestQueue;
    }

    /** 账户（令牌）服务 */
    public abstract TokenStore getDataStore();

    /** 定位服务 */
    public abstract SessionProvider getDatabaseHelper();

    /** 城市偏好服务 */
    public abstract StringPairStore getContactStore();
}
