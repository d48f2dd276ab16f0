/*
 * Handles a travel config response and caches what later screens need. It normalizes the red
 * packet flag, stores or clears the start page ad used by gotoNext, and preloads the ad image so
 * isImageLoad can become true. It stores the city when one is given and hands the config, even a
 * null one, to the chat manager. Each of the two requests from SplashActivity may call it, and the
 * later response overwrites the earlier one.
 */
package com.telnetor.android.app.splash;

import android.text.TextUtils;

import com.android.volley.Response;
import com.telnetor.android.app.CBKApplication;
import com.telnetor.android.biz.model.TravelConfig;
import com.telnetor.android.image.ImageLoaderManager;
import com.telnetor.android.util.PreferenceStore;

class TravelConfigListener
        implements Response.Listener
{
    final SplashActivity activity;

    TravelConfigListener(SplashActivity paramSplashActivity)
    {
        this.activity = paramSplashActivity;
    }

    public void onResponse(Object paramObject)
    {
        // The listener is declared with the raw type, so the response arrives as an Object and is
        // cast here.
        onTravelConfig((TravelConfig)paramObject);
    }

    public void onTravelConfig(TravelConfig paramTravelConfig) {
        if (paramTravelConfig != null)
        {
            // Forces the flag to be exactly 0 or 1: for example, 2 or -1 becomes 0, and 1 stays 1.
            if (paramTravelConfig.registerHongbao != 1)
            {
                paramTravelConfig.registerHongbao = 0;
            }
        }
        // cache the start page ad, or clear it when the server sends none
        if ((paramTravelConfig != null) && (paramTravelConfig.startPage != null))
        {
            // Example: a config whose startPage holds an image and a future expiry lets the next
            // splash launch open the ad screen. A null config or a null startPage resets the
            // expiry to 0 and the image to an empty string, so gotoNext goes straight to the home
            // screen.
            PreferenceStore.getInstance(this.activity).putLong3("ads_expire_date", paramTravelConfig.startPage.expireDate);
            PreferenceStore.getInstance(this.activity).putString3("ads_image", paramTravelConfig.startPage.image);
            PreferenceStore.getInstance(this.activity).putString3("ads_url", paramTravelConfig.startPage.url);
            if (!TextUtils.isEmpty(paramTravelConfig.startPage.image))
            {
                ImageLoaderManager.getInstance().loadImage(paramTravelConfig.startPage.image, new StartPageImageListener(this));
            }
        }
        else
        {
            PreferenceStore.getInstance(this.activity).putLong3("ads_expire_date", 0L);
            PreferenceStore.getInstance(this.activity).putString3("ads_image", "");
            PreferenceStore.getInstance(this.activity).putString3("ads_url", "");
        }
        if ((paramTravelConfig != null) && (!TextUtils.isEmpty(paramTravelConfig.cityId)))
        {
            // The city values are written only when cityId is non-empty, so an empty cityId keeps
            // the previously stored city.
            PreferenceStore.getInstance(this.activity).putString3("cityId", paramTravelConfig.cityId);
            PreferenceStore.getInstance(this.activity).putString3("cityName", paramTravelConfig.cityName);
            PreferenceStore.getInstance(this.activity).putString3("cityEnName", paramTravelConfig.cityEnName);
        }
        // Runs on every response, so the chat manager receives even a null config.
        CBKApplication.getInstance().getChatManager().setTravelConfig(paramTravelConfig);
    }

}
