/*
 * Does the splash screen's setup on a background thread. It initializes screen metrics, picks the
 * server environment from the chat manager's server type and sets the API base URL. It then reads
 * the cookie domain from preferences and records when setup finished. The splash timing check and
 * the first location poll both post to main-thread handlers on the activity.
 */
package com.telnetor.android.app.splash;

import com.telnetor.android.app.ApiPaths;
import com.telnetor.android.app.CBKApplication;
import com.telnetor.android.util.ScreenUtils;
import com.telnetor.android.util.ServerConfig;
import com.telnetor.android.util.PreferenceStore;

import java.util.Date;

class InitRunnable
        implements Runnable
{
    final SplashActivity activity;

    InitRunnable(SplashActivity paramSplashActivity)
    {
        this.activity = paramSplashActivity;
    }

    public void run()
    {
        ScreenUtils.init();
        ServerConfig localServerConfig = ServerConfig.getInstance();
        String str = CBKApplication.getInstance().getChatManager().getServerType().name();
        localServerConfig.setEnvironment(str);
        // The base URL is read only after setEnvironment, so it matches the environment chosen
        // above.
        ApiPaths.baseUrl = localServerConfig.getBaseUrl();
        // Uses the current ApiPaths.domain as the default when no "web_cookie_url" is stored.
        ApiPaths.domain = PreferenceStore.getInstance(this.activity).getString("web_cookie_url", ApiPaths.domain);
        // endTime must be set before checkSplashTiming, which subtracts startTime from it.
        this.activity.endTime = new Date();
        this.activity.checkSplashTiming();
        // Starts the location polling in LocationHandler; its replies run on the handler's looper,
        // not on this thread.
        this.activity.locationHandler.sendEmptyMessage(0);
    }
}
