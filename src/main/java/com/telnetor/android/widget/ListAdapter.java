package com.telnetor.android.widget;

import android.content.Context;
import android.widget.BaseAdapter;

import com.telnetor.android.analytics.AnalyticsTracker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Base Adapter class, all list class should extend from this, this class
 * provide common functions that diff from {@link BaseAdapter}.Such as
 * {@link #clear()}, {@link #addAll(List)}, {@link #setItems(List)} and etc.
 */
public abstract class ListAdapter<T> extends BaseAdapter {
	private final Context context;
	private List<T> data;
	private AnalyticsTracker umengAnalytics;

	public ListAdapter(Context context) {
		this.context = context;
		this.data = new ArrayList<T>();
		this.umengAnalytics = new AnalyticsTracker(context);
	}

	/**
	 * Add items to list.
	 */
	public final void addAll(List<T> items) {
		// Null or empty input is ignored and sends no notification.
		if (items != null && !items.isEmpty()) {
			data.addAll(items);
			notifyDataSetChanged();
		}
	}

	/**
	 * Clear all items in the list.
	 */
	public final void clear() {
		data.clear();
		notifyDataSetChanged();
	}

	/**
	 * @return the context
	 */
	public Context getContext() {
		return context;
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public T getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		// IDs are positions, so they change when items are added or removed.
		return position;
	}

	/**
	 * Returns list.
	 */
	public final List<T> getLists() {
		// Returns the live backing list; changes made to it need notifyAdapter() to show.
		return data;
	}
	
	/**
	 * Notify data changed, use this carefully, especially when you using
	 * listView recycling view functions like getView(), use the convertView to
	 * find the recycled view and update list state for example: check box or
	 * radio button states.
	 */
	public void notifyAdapter() {
		notifyDataSetChanged();
	}

	/**
	 * Set new items to list; null is ignored.
	 */
	public final void setItems(List<T> items) {
		if (items != null) {
			// Keeps the caller's list itself, so later addAll or clear also change the caller's
			// list.
			this.data = items;
			notifyDataSetChanged();
		}
	}

	/**
	 * Set use umeng analytics on on particular event.
	 */
	public void uMengOnEvent(String eventId) {
		umengAnalytics.event(eventId);
	}

	/**
	 * Set use umeng analytics on on particular event.
	 */
	protected void uMengOnEvent(String eventId, HashMap<String, String> map) {
		umengAnalytics.eventWithParams(eventId, map);
	}
}
