/*
 * Sets up the app process: at startup it picks the Umeng analytics key, configures the image
 * cache, starts JPush, builds the data stores, initialises Baidu Map and RongIM, and registers a
 * receiver for session broadcasts. The stores created in initDataServices are shared through the
 * getters, so they are null until onCreate has run. RongIM is connected straight away when a token
 * is already saved, and fetchRongToken posts to the token endpoint, with the outcome handled by
 * RongTokenResponseListener or AppErrorListener.
 */
package com.telnetor.android.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.support.multidex.MultiDex;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import com.android.volley.Request;
import com.baidu.mapapi.SDKInitializer;
import com.telnetor.android.R;
import com.telnetor.android.analytics.AnalyticsTracker;
import com.telnetor.android.biz.message.RongCloudEvent;
import com.telnetor.android.core.BaseApplication;
import com.telnetor.android.image.ImageLoaderManager;
import com.telnetor.android.net.ApiStringRequest;
import com.telnetor.android.prefs.AppPreferences;
import com.telnetor.android.prefs.StringPairStore;
import com.telnetor.android.prefs.SessionProvider;
import com.telnetor.android.prefs.TokenStore;
import com.telnetor.android.service.store.CityPreferences;
import com.telnetor.android.service.store.LocationFinder;
import com.telnetor.android.service.store.TokenPreferences;
import com.telnetor.android.util.Logger;
import com.telnetor.android.util.PreferenceStore;
import com.eltevia.chat.GroupInvitationNotification;
import com.umeng.analytics.AnalyticsConfig;
import com.umeng.analytics.MobclickAgent;

import io.rong.imkit.RongIM;
import io.rong.imlib.AnnotationNotFoundException;

public class CBKApplication extends BaseApplication {

    /**
     * 1024 * 1024 * 80 = 83,886,080 bytes, passed to the image loader as its memory cache size.
     */
    private int memoryCacheSize = 1024 * 1024 * 80;//80m;
    private TokenStore dataStore;
    private SessionProvider databaseHelper;
    private StringPairStore contactStore;
    private AppPreferences chatManager;
    /**
     * PNG is lossless, so Android's Bitmap compression ignores the quality value of 90 for this
     * format.
     */
    private Bitmap.CompressFormat imageFormat = Bitmap.CompressFormat.PNG;
    private static int compressQuality = 90;
    /**
     * One receiver per application, holding this instance; the same object is registered in
     * onCreate and unregistered in onTerminate.
     */
    protected final BroadcastReceiver sessionReceiver = new AppBroadcastReceiver(this);

    /**
     * Relies on BaseApplication's static instance; throws if that is unset or belongs to another
     * subclass.
     */
    public static CBKApplication getInstance() {
        if (instance instanceof CBKApplication) {
            return (CBKApplication) instance;
        } else {
            throw new IllegalStateException("Application has not been created");
        }
    }

    final void fetchRongToken() {
        String tokenUrl = ApiPaths.getTokenPath;
        Logger.info("===RongIM.getInstance()===" + RongIM.getInstance());
        String url = String.format("%s%s", ApiPaths.baseUrl, tokenUrl);
        ApiStringRequest request = new ApiStringRequest(Request.Method.POST, url, new RongTokenResponseListener(this), new AppErrorListener(this));
        Logger.info("===url=====" + url);
        // Cancels pending requests tagged with this URL string before adding the new one, then
        // starts the queue.
        getRequestQueue().cancelAll(url);
        getRequestQueue().add(request);
        getRequestQueue().start();
    }

    /**
     * Exceptions thrown by connect are only printed; success or failure is reported through
     * RongConnectCallback.
     */
    final void connectRongIM(String token) {
        Logger.info("===RongIM.getInstance()===" + RongIM.getInstance());
        try {
            RongIM.connect(token, new RongConnectCallback(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void attachBaseContext(Context context) {
        super.attachBaseContext(context);
        // MultiDex has to be installed here, before onCreate, so classes in secondary dex files
        // can be loaded.
        MultiDex.install(this);
    }

    /**
     * 初始化数据服务
     */
    private void initDataServices() {
        dataStore = new TokenPreferences(this);
        contactStore = new CityPreferences(this);
        chatManager = new AppPreferences(this, getGson());
        // If the location lookup throws anything, AppServiceFactory is used instead, so a failure
        // never leaves databaseHelper unset.
        try {
            databaseHelper = new LocationFinder(this).requestLocation();
        } catch (Throwable ignored) {
            databaseHelper = new AppServiceFactory(this);

        }
    }

    /**
     * Returns null if called before onCreate has run initDataServices.
     */
    @Override
    public TokenStore getDataStore() {
        return dataStore;
    }

    @Override
    public SessionProvider getDatabaseHelper() {
        return databaseHelper;
    }

    @Override
    public StringPairStore getContactStore() {
        return contactStore;
    }

    public AppPreferences getChatManager() {
        return chatManager;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Logger.setLevel(Logger.LoggerCore.Level.MAX);

        // Debug mode is false in both branches; only the app key differs.
        if (Logger.isDebugEnabled()) {
            AnalyticsConfig.setAppkey(getResources().getString(R.string.um_key_debug));
            MobclickAgent.setDebugMode(false);
        } else {
            AnalyticsConfig.setAppkey(getResources().getString(R.string.um_key_release));
            MobclickAgent.setDebugMode(false);
        }

        ImageLoaderManager.getInstance().init(this, getPackageCodePath(),
                memoryCacheSize,
                imageFormat,
                compressQuality, ImageLoaderManager.CacheMode.BOTH);
        JPushInterface.setDebugMode(true);// 设置是否显示消息日志
        JPushInterface.init(this);

        initDataServices();
        //初始化BaiduMap
        SDKInitializer.initialize(getApplicationContext());
        //初始化融云Cloud SDK
        Logger.info("===RongIM.getInstance()===" + RongIM.getInstance());
        // RongIM.init runs before the event setup, the message type registration and any connect
        // call below.
        RongIM.init(this);
        RongCloudEvent.init(this);
        Logger.info("===RongIM.getInstance()===" + RongIM.getInstance());

        try {
            RongIM.registerMessageType(GroupInvitationNotification.class);
        } catch (AnnotationNotFoundException e) {
            e.printStackTrace();
        }
        (new AnalyticsTracker(this)).fetchOnlineConfig();

        // An empty default means no connection is attempted, and the log shows only whether a
        // token exists, never its value.
        String token = PreferenceStore.getInstance(this).getString("rong_im_token", "");
        Logger.info("======TOKEN===" + (TextUtils.isEmpty(token) ? "empty" : "present"));
        if (!TextUtils.isEmpty(token)) {
            connectRongIM(token);
        }
        registerSessionReceiver();

    }

    /**
     * 动态注册广播接收器
     */
    private void registerSessionReceiver() {
        final IntentFilter filter = new IntentFilter();
        // These three actions are the only ones sessionReceiver receives through this
        // registration.
        filter.addAction("com.telnetor.android.logout");
        filter.addAction("com.telnetor.android.login");
        filter.addAction("com.telnetor.android.connection.rong");

        // The sender must hold the app's own signature permission, so other apps can't log out.
        registerReceiver(sessionReceiver, filter, "com.telnetor.android.permission.SESSION", null);
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        // Unregisters the same receiver object that registerSessionReceiver added.
        unregisterReceiver(sessionReceiver);
    }

}
