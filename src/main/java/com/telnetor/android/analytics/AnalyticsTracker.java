/*
 * Wraps Umeng's MobclickAgent statistics calls in one object that keeps the Context it was built
 * with. Session resume and pause, page start and end, and custom events all go straight to
 * MobclickAgent. Pages are named by the Activity's or Fragment's simple class name.
 * fetchOnlineConfig asks for the online configuration and registers a listener that only logs what
 * arrives.
 */
package com.telnetor.android.analytics;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;

import com.telnetor.android.util.Logger;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

public class AnalyticsTracker
{
	private Context context;

	public AnalyticsTracker(Context context)
	{
		this.context = context;
	}

	/**
	 * Returns a new empty map on each call, so a caller may fill it without affecting others.
	 */
	private HashMap<String, String> emptyParams()
	{
		HashMap<String, String> params = new HashMap<String, String>();
		return params;
	}

	public void pause()
	{
		MobclickAgent.onPause(context);

	}

	/**
	 * Page names come from getSimpleName, so a pageStart and a pageEnd pair up only when both get
	 * instances of the same class.
	 */
	public void pageStart(Activity activity)
	{
		String pageName = activity.getClass().getSimpleName();
		MobclickAgent.onPageStart(pageName);
	}

	public void pageStart(Fragment fragment)
	{
		String pageName = fragment.getClass().getSimpleName();
		MobclickAgent.onPageStart(pageName);
	}

	public void event(String eventId)
	{
		eventWithParams(eventId, emptyParams());

	}

	public void eventWithParams(String eventId, HashMap<String, String> params)
	{
		Logger.info("======eventId===" + eventId);

		// A null or empty map takes the overload without parameters, so event() always reaches
		// MobclickAgent.onEvent(context, eventId).
		if (null == params || params.isEmpty())
		{
			MobclickAgent.onEvent(context, eventId);
		} else
		{
			params.putAll(emptyParams());
			MobclickAgent.onEvent(context, eventId, params);
		}
	}

	public void resume()
	{
		MobclickAgent.onResume(context);

	}

	public void pageEnd(Activity activity)
	{
		String pageName = activity.getClass().getSimpleName();
		MobclickAgent.onPageEnd(pageName);
	}

	public void pageEnd(Fragment fragment)
	{
		String pageName = fragment.getClass().getSimpleName();
		MobclickAgent.onPageEnd(pageName);
	}

	public void fetchOnlineConfig()
	{
		MobclickAgent.updateOnlineConfig(context);
		MobclickAgent.setOnlineConfigureListener(new OnlineConfigListener(
				this));
	}
}
