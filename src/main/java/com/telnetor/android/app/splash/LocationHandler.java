package com.telnetor.android.app.splash;

import android.os.Handler;
import android.os.Message;

import com.telnetor.android.prefs.GeoLocation;
import com.telnetor.android.prefs.SessionProvider;
import com.telnetor.android.util.Logger;
import com.telnetor.android.util.PreferenceStore;

/**
 * Polls the "location" service for a location, retrying every 400 ms. On success it stores lat and
 * lng in preferences and asks SplashActivity to request the travel config with that location.
 * After too many misses it marks location as failed and requests the config without it.
 */
class LocationHandler extends Handler
{
    final SplashActivity activity;
    /**
     * Counts failed polls; it is never reset, so the limit covers the whole life of this handler.
     */
    int retryCount = 0;
    LocationHandler(SplashActivity paramSplashActivity)
    {
        this.activity = paramSplashActivity;
    }

    public void handleMessage(Message paramMessage) {
        GeoLocation localGeoLocation = null;
        try
        {
            // A missing service, a wrong type or a failing getSession all land in the empty catch
            // and count as no location.
            localGeoLocation = ((SessionProvider)this.activity.getService("location")).getSession();
        }
        catch (Exception localException)
        {
        }

        if (localGeoLocation != null)
        {
            Logger.info("===location.lat===" + localGeoLocation.lat);
            PreferenceStore.getInstance(this.activity).putString3("lat", "" + localGeoLocation.lat);
            PreferenceStore.getInstance(this.activity).putString3("lng", "" + localGeoLocation.lng);
            this.activity.requestTravelConfig(localGeoLocation);
            return;
        }

        // no location yet: poll again, give up after 10 retries
        this.retryCount += 1;
        Logger.info("=====retryTimes====" + this.retryCount);
        // Trace: the first poll plus ten delayed retries all miss, so the eleventh miss makes
        // retryCount 11 and the handler gives up, about 4 seconds after the first poll.
        if (this.retryCount > 10)
        {
            this.activity.isLocationSuccess = false;
            this.activity.requestTravelConfig(null);
            return;
        }
        sendEmptyMessageDelayed(0, 400L);
    }
}
