/*
 * Callback registered by AnalyticsTracker.fetchOnlineConfig. When the Umeng online configuration
 * arrives, it only logs the JSON and does not read the stored tracker.
 */
package com.telnetor.android.analytics;

import com.telnetor.android.util.Logger;
import com.umeng.analytics.onlineconfig.UmengOnlineConfigureListener;

import org.json.JSONObject;

class OnlineConfigListener implements UmengOnlineConfigureListener
{
	final AnalyticsTracker tracker;

	OnlineConfigListener(AnalyticsTracker tracker)
	{
		this.tracker = tracker;
	}

	@Override
	public void onDataReceived(JSONObject lastestData)
	{
		Logger.info("onDataReceived=" + lastestData);
	}
}
