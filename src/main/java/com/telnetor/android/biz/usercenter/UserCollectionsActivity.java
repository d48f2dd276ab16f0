/*
 * Shows a paged list of either the user's travels or their favorites, chosen by the "type" extra.
 * The list starts from the "collections" parcelable extra. The refresh and load-more listeners and
 * a reload task posted 50 ms after onCreate all drive loadData. loadData uses the loading flag to
 * choose between reloading from the start and fetching the next page, then posts a
 * UserCollectionsRequest. UserCollectionsResponseListener and UserCollectionsErrorListener handle
 * the reply.
 */
package com.telnetor.android.biz.usercenter;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Request.Method;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.telnetor.android.R;
import com.telnetor.android.app.ApiPaths;
import com.telnetor.android.biz.usercenter.model.UserCollectionAdapter;
import com.telnetor.android.core.BaseActivity;
import com.telnetor.android.widget.SwipeRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class UserCollectionsActivity extends BaseActivity {

	protected UserCollectionAdapter adapter;
	protected SwipeRefreshLayout refreshLayout;
	protected int pageOffset = 0;
	/**
	 * The page size is also the step for pageOffset. For example, two load-more calls from 0 move
	 * the offset to 14 and then 28.
	 */
	protected int pageSize = 14;
	protected boolean canLoadMore = true;
	/**
	 * loadData reads this flag to pick its mode: true fetches the next page, and false reloads
	 * from offset 0.
	 */
	protected boolean loading = false;
	protected String type;
	protected StringRequest request;
	protected List collections = new ArrayList();
	protected boolean isMyself = false;
	protected String authorName;

	/**
	 * When loading is true but canLoadMore is false, it stops the load spinner and sends nothing.
	 * Otherwise it sets the offset, shows the refresh or the load indicator (never both), and
	 * queues the request.
	 */
	final void loadData() {
		if (loading) {
			if (!canLoadMore) {
				refreshLayout.setLoading(false);
				return;
			}
			pageOffset += pageSize;
		} else {
			pageOffset = 0;
		}
		refreshLayout.setRefreshing(!loading);
		refreshLayout.setLoading(loading);

		// Only the exact value "my_travel" selects the travels path. Any other type, including
		// null, loads favorites.
		String partUrl = ("my_travel".equals(type)) ? ApiPaths.myTravelsPath
				: ApiPaths.myFavoritesPath;
		String apiUrl = String.format("%s%s", ApiPaths.baseUrl, partUrl);
		request = new UserCollectionsRequest(this, Method.POST, apiUrl,
				responseListener, errorListener);
		// Cancels any queued request tagged with this URL, so a refresh and a load-more for the
		// same list don't both stay live.
		volleyQueue.cancelAll(apiUrl);
		volleyQueue.add(request);
	}

	protected Handler handler = new UserCollectionsRefreshHandler(this);

	protected Response.Listener<String> responseListener = new UserCollectionsResponseListener(
			this);

	protected Response.ErrorListener errorListener = new UserCollectionsErrorListener(
			this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.layout_user_collections);
		// data
		Intent intent = getIntent();
		ArrayList collectionList = intent
				.getParcelableArrayListExtra("collections");
		String title = getStringParameter("title");
		type = getStringParameter("type");
		authorName = getStringParameter("authorName");
		// isMyself defaults to false when the extra is absent. It is passed to the adapter along
		// with type.
		isMyself = getBooleanParameter("isMyself", false);
		View view = findViewById(R.id.tv_navigation_bar_title);
		((TextView) view).setText(title);

		View viewLeft = findViewById(R.id.lfib_navigation_bar_left);
		viewLeft.setVisibility(View.VISIBLE);
		viewLeft.setOnClickListener(new UserCollectionsBackListener(this));
		// list
		adapter = new UserCollectionAdapter(this, type,
				isMyself);
		adapter.setData(collectionList);
		ListView listView = (ListView) findViewById(R.id.lv_content);
		listView.setAdapter(adapter);
		// list view
		refreshLayout = (SwipeRefreshLayout) findViewById(R.id.srl_container);
		refreshLayout.setOnRefreshListener(new UserCollectionsRefreshListener(this));
		refreshLayout.setOnLoadListener(new UserCollectionsLoadMoreListener(this));
		refreshLayout.setColor(R.color.list_loading_color,
				R.color.list_loading_color, R.color.list_loading_color,
				R.color.list_loading_color);

		// The first reload waits 50 ms after onCreate instead of running inside it.
		refreshLayout.postDelayed(new UserCollectionsReloadTask(this), 50);

	}

}
