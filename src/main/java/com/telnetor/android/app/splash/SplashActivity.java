package com.telnetor.android.app.splash;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import com.telnetor.android.R;
import com.telnetor.android.biz.model.TravelConfig;
import com.telnetor.android.core.BaseActivity;
import com.telnetor.android.image.ImageLoaderManager;
import com.telnetor.android.net.GsonRequest;
import com.telnetor.android.net.RequestBuilder;
import com.telnetor.android.prefs.GeoLocation;
import com.telnetor.android.util.Logger;
import com.telnetor.android.util.PreferenceStore;
import com.google.common.collect.Maps;
import com.vendor.sdk.core.Analytics;

import java.util.Date;
import java.util.HashMap;

/**
 * Shows the splash screen while startup work runs, then opens either the ad screen or the home
 * screen. onCreate records the start time and starts InitRunnable on a background thread. It also
 * preloads any cached ad image and requests the travel config without a location. InitRunnable
 * sets endTime and calls checkSplashTiming, which posts to SplashHandler so that gotoNext runs on
 * the main thread. LocationHandler may send a second config request with a location, and
 * TravelConfigListener stores the ad settings that a later launch's gotoNext reads.
 */
public class SplashActivity extends BaseActivity
{
    /**
     * Written by InitRunnable on its background thread just before it calls checkSplashTiming.
     */
    Date endTime;
    /**
     * Set to true by any of the image listeners once a bitmap arrives; gotoNext reads it.
     */
    boolean isImageLoad = false;
    /**
     * Set to false by LocationHandler when it gives up polling.
     */
    boolean isLocationSuccess = true;
    /**
     * Created on the main thread with the activity, so its messages run there even when sent from
     * InitRunnable.
     */
    final Handler locationHandler = new LocationHandler(this);
    /**
     * The minimum time the splash stays up, in milliseconds.
     */
    private int minDuration = 1500;
    private Date startTime;
    Handler timerHandler = new SplashHandler(this);

    private void startInitThread()
    {
        new Thread(new InitRunnable(this)).start();
    }

    final void requestTravelConfig(GeoLocation paramLocation) {
        // The query carries lat and lng only when a location is given; a null location sends an
        // empty map.
        HashMap localMap = Maps.newHashMap();
        if (paramLocation != null)
        {
            localMap.put("lat", "" + paramLocation.lat);
            localMap.put("lng", "" + paramLocation.lng);
        }
        RequestBuilder localRequestBuilder = RequestBuilder.forActivity(this);
        localRequestBuilder.setResponseClass(TravelConfig.class).setMethod(RequestBuilder.HttpMethod.GET).setListener(new TravelConfigListener(this)).setErrorCallback(new TravelConfigErrorListener(this)).setParams(localMap).setPath("travel/config.html");
        GsonRequest localRequest = localRequestBuilder.build();
        // The config is sent as a GET to "travel/config.html" and parsed into TravelConfig. The
        // queue is started after each add, so this also works when it is the first request.
        this.volleyQueue.add(localRequest);
        this.volleyQueue.start();
    }

    // keeps the splash visible for at least minDuration milliseconds
    final void checkSplashTiming() {
        // Example: if init took 400 ms, gotoNext is posted 1100 ms later. At 1600 ms it is posted
        // once to the main thread, and at exactly 1500 ms it is posted with a 0 ms delay.
        long l = this.endTime.getTime() - this.startTime.getTime();
        // Message what 1 has no meaning of its own: SplashHandler calls gotoNext for any message.
        if (l > this.minDuration)
        {
            this.timerHandler.sendEmptyMessage(1);
            return;
        }
        this.timerHandler.sendEmptyMessageDelayed(1, this.minDuration - l);
    }

    final void gotoNext() {
        // The ad settings are those cached by TravelConfigListener. When nothing is stored they
        // default to 0 and an empty string, which always leads to the home branch.
        long l = PreferenceStore.getInstance(this).getLong("ads_expire_date", 0L);
        String str1 = PreferenceStore.getInstance(this).getString("ads_image", "");
        String str2 = PreferenceStore.getInstance(this).getString("ads_url", "");
        Intent localIntent;
        if (!TextUtils.isEmpty(str1))
        {
            // This load can set isImageLoad only if its listener runs before the check below;
            // otherwise the flag keeps whatever earlier loads set.
            ImageLoaderManager.getInstance().loadImage(str1, new SplashImageLoadListener(this));
        }
        Logger.info("===expireDate=currentTimeMillis===" + (l > System.currentTimeMillis()));
        Logger.info("====expireDate===" + l);
        Logger.info("===currentTimeMillis====" + System.currentTimeMillis());
        Logger.info("====imageUrl===" + str1);
        Logger.info("====isImageLoad===" + this.isImageLoad);

        // show the ad page only for an unexpired ad whose image is already loaded
        if ((l > System.currentTimeMillis()) && (!TextUtils.isEmpty(str1)) && (this.isImageLoad))
        {
            // Example: with a stored expiry in the future, a non-empty image URL and a loaded
            // image, the ad screen opens and receives the "url" and "imageUrl" extras. An expiry
            // of 0 sends the user to the home screen.
            localIntent = new Intent("android.intent.action.VIEW", Uri.parse("exampleapp://ads"));
            localIntent.putExtra("url", str2);
            localIntent.putExtra("imageUrl", str1);
        } else {
            localIntent = new Intent("android.intent.action.VIEW", Uri.parse("exampleapp://home"));
        }
        this.startActivity(localIntent);
        // Finishing takes the splash off the back stack whichever screen opens.
        finish();
    }

    protected void onCreate(Bundle paramBundle)
    {
        super.onCreate(paramBundle);
        setContentView(R.layout.layout_splash);
        this.startTime = new Date();
        // The init thread and the image preload run alongside each other, and the timing check
        // measures only the init work.
        startInitThread();
        String str = PreferenceStore.getInstance(this).getString("ads_image", "");
        if (!TextUtils.isEmpty(str))
        {
            ImageLoaderManager.getInstance().loadImage(str, new SplashImageListener(this));
        }
        // This first request is sent without a location. LocationHandler sends another request
        // once it has a location or gives up.
        requestTravelConfig(null);
        Analytics.init(this);
    }
}
