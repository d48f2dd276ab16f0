/*
 * Base for fragments hosted by a BaseActivity: onAttach casts the host, creates an analytics
 * tracker and takes the Volley queue and Gson from the host's getService. The tracker records page
 * start and end in onResume and onPause and sends custom events, so trackEvent and
 * trackEventWithParams work only after onAttach.
 */
package com.telnetor.android.core;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.android.volley.RequestQueue;
import com.telnetor.android.analytics.AnalyticsTracker;
import com.google.gson.Gson;

import java.util.HashMap;

public abstract class BaseFragment extends Fragment {

	private AnalyticsTracker analytics;




	public void trackEvent(String eventId) {
		this.analytics.event(eventId);
	}

	protected void trackEventWithParams(String eventId,
			HashMap<String, String> m) {
		this.analytics.eventWithParams(eventId, m);
	}

	protected Gson gson;

	public FragmentActivity activity;

	protected RequestQueue volleyQueue;

	public final BaseActivity getBaseActivity() {
		return (BaseActivity) this.getActivity();
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Both casts throw ClassCastException unless the host is a BaseActivity; gson and
		// volleyQueue stay null if getService returns null.
		this.activity = (FragmentActivity) activity;
		this.analytics = new AnalyticsTracker(this.activity);
		this.volleyQueue = (RequestQueue) this.getBaseActivity().getService(
				BaseActivity.SERVICE_HTTP);
		this.gson = (Gson) this.getBaseActivity().getService(
				BaseActivity.SERVICE_GSON);
	}


	@Override
	public void onPause() {
		super.onPause();
		this.analytics.pageEnd(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		// 注意：保证 onPause 和 onResume 成对调用，以保证页面统计数据的正确性
		this.analytics.pageStart(this);
	}
}
