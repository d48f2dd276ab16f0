/*
 * Shows the user's travel list, first filled from the "collections" intent extra and then reloaded
 * from the server with start and limit paging through a swipe-refresh container. loadData picks a
 * fresh or a next page from isLoadMore and hasNext, sets the matching indicator and queues a POST
 * request whose listeners are separate classes holding this activity. When a screen started with
 * request code 19 returns RESULT_OK, the add-travel placeholder is hidden and the list is reloaded
 * from offset 0.
 */
package com.telnetor.android.biz.my;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.telnetor.android.R;
import com.telnetor.android.app.ApiPaths;
import com.telnetor.android.biz.my.adapter.MyTravelAdapter;
import com.telnetor.android.core.BaseActivity;
import com.telnetor.android.util.ViewUtils;
import com.telnetor.android.widget.LFImageButton;
import com.telnetor.android.widget.SwipeRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的玩法
 */
public class MyTravelActivity extends BaseActivity {

	protected SwipeRefreshLayout swipeRefresh;
	protected MyTravelAdapter adapter;
	protected boolean hasNext = true;
	protected boolean isLoadMore = false;
	protected int start = 0;
	protected int limit = 10;
	protected List items = new ArrayList();
	protected LinearLayout addTravelLayout;
	LinearLayout listLayout;
	/**
	 * The same listener instance is set on both the back button and the add-travel layout.
	 */
	View.OnClickListener backClickListener = new TravelActivityClickListener(this);

	/**
	 * 请求成功Listener
	 */
	protected Response.Listener<String> responseListener = new TravelListResponseListener(this);

	/**
	 * 请求失败Listener
	 */
	protected Response.ErrorListener errorListener = new MyTravelErrorListener(this);

	protected Handler handler = new MyTravelHandler(this);

	private void setupViews() {
		LFImageButton button = (LFImageButton) ViewUtils.findViewById(this,R.id.lfib_navigation_bar_left);
		button.setVisibility(View.VISIBLE);
		button.setOnClickListener(backClickListener);
		TextView mTitleTextView = (TextView) ViewUtils.findViewById(this, R.id.tv_navigation_bar_title);
		mTitleTextView.setText("我的玩法");
		mTitleTextView.setVisibility(View.VISIBLE);
	}

	/**
	 * On load-more without a next page, this toasts that there are no more travels, stops loading
	 * and allows only pull-from-start. Otherwise start advances by limit, or resets to 0 on
	 * refresh.
	 */
	final void loadData() {
		if (isLoadMore) {
			if (!hasNext) {
				ViewUtils.showToast(this, "没有更多玩法");
				swipeRefresh.setLoading(false);
				swipeRefresh.setMode(SwipeRefreshLayout.RefreshMode.PULL_FROM_START);
				return;
			}
			start += limit;
		} else {
			start = 0;
		}
		swipeRefresh.setRefreshing(!isLoadMore);
		swipeRefresh.setLoading(isLoadMore);
		final String partApi = ApiPaths.myTravelsPath;
		final String url = String.format("%s%s", ApiPaths.baseUrl, partApi);
		request = new TravelListRequest(this, Request.Method.POST, url, responseListener, errorListener);
		// Cancels requests tagged with this url before adding the new one.
		volleyQueue.cancelAll(url);
		volleyQueue.add(request);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK && requestCode == 19) {
			// Clearing isLoadMore and the adapter's list makes loadData fetch from start 0 into an
			// empty list.
			isLoadMore = false;
			addTravelLayout.setVisibility(View.GONE);
			listLayout.setVisibility(View.VISIBLE);
			adapter.getLists().clear();
			loadData();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_travel_layout);
		setupViews();
		Intent intent = getIntent();
		// getParcelableArrayListExtra returns null when the extra is absent, so the adapter may
		// start with a null list.
		ArrayList items = intent.getParcelableArrayListExtra("collections");
		adapter = new MyTravelAdapter<>(this, "my_travel");
		
		ListView listView = (ListView) findViewById(R.id.content);
		adapter.setItems(items);
		listView.setAdapter(adapter);
		swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.container);
		swipeRefresh.setOnRefreshListener(new TravelRefreshListener(this));
		swipeRefresh.setOnLoadListener(new TravelLoadMoreListener(this));
		swipeRefresh.setColor(R.color.list_loading_color, R.color.list_loading_color, R.color.list_loading_color, R.color.list_loading_color);
		// The runnable is posted 50 ms after the container is set up.
		swipeRefresh.postDelayed(new TravelReloadRunnable(this), 50);
		// addTravelLayout and listLayout are looked up here, and onActivityResult toggles their
		// visibility.
		addTravelLayout = (LinearLayout) ViewUtils.findViewById(this, R.id.add_travel);
		addTravelLayout.setOnClickListener(backClickListener);
		listLayout = (LinearLayout) ViewUtils.findViewById(this, R.id.list_layout);
	}
}
