/*
 * Shows the signed-in user's followed-user list in a ListView inside a swipe-refresh container,
 * and pages through the server with start and limit. onCreate inflates the layout, and setupViews
 * wires the list, the refresh and load-more listeners, and the back button, then posts a runnable
 * 50 ms later. loadData reads isLoadMore and hasNext to choose between a fresh first page and the
 * next page, then queues a POST request. The response and error listeners are separate classes
 * that receive this activity and read its fields.
 */
package com.telnetor.android.biz.my;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.telnetor.android.R;
import com.telnetor.android.app.ApiPaths;
import com.telnetor.android.biz.model.UserInfo;
import com.telnetor.android.biz.my.adapter.FocusListAdapter;
import com.telnetor.android.core.BaseActivity;
import com.telnetor.android.util.ViewUtils;
import com.telnetor.android.widget.LFImageButton;
import com.telnetor.android.widget.SwipeRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 关注列表
 */
public class FocusListActivity extends BaseActivity {
	protected SwipeRefreshLayout swipeRefresh;
	protected FocusListAdapter adapter;
	
	/**
	 * hasNext, isLoadMore, start and limit are the paging state that loadData reads: start is the
	 * offset of the page being requested and limit is its size.
	 */
	protected boolean hasNext = true;
	protected boolean isLoadMore = false;
	protected int start = 0;
	protected int limit = 10;

	protected List<UserInfo> items = new ArrayList<UserInfo>();
	View.OnClickListener backClickListener = new FocusListBackClickListener(this);

	
	/**
	 * 请求成功Listener
	 */
	protected Response.Listener<String> responseListener = new FocusListDataListener(this);

	/**
	 * 请求失败Listener
	 */
	protected Response.ErrorListener errorListener = new FocusListErrorListener(this);

	protected Handler handler = new FocusListHandler(this);
	private void setupViews() {
		adapter = new FocusListAdapter(this);
		ListView mListView = (ListView) findViewById(R.id.content);
		
		mListView.setOnItemClickListener(new FocusListItemClickListener(this));
		mListView.setAdapter(adapter);
		swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.container);
		swipeRefresh.setOnRefreshListener(new FocusListRefreshListener(this));
		swipeRefresh.setOnLoadListener(new FocusListLoadMoreListener(this));
		swipeRefresh.setColor(R.color.list_loading_color, R.color.list_loading_color, R.color.list_loading_color, R.color.list_loading_color);
		swipeRefresh.postDelayed(new FocusListResetRunnable(this), 50);
		LFImageButton button = (LFImageButton) ViewUtils.findViewById(this, R.id.lfib_navigation_bar_left);
		button.setVisibility(View.VISIBLE);
		button.setOnClickListener(backClickListener);
		TextView mTitleTextView = (TextView) ViewUtils.findViewById(this,R.id.tv_navigation_bar_title);
		mTitleTextView.setText("我的关注");
		mTitleTextView.setVisibility(View.VISIBLE);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.focus_list_layout);
		setupViews();
		
	}
	/**
	 * On load-more with no next page, this only stops the loading indicator and limits swipes to
	 * pull-from-start; no request is sent. Otherwise start either advances by limit (0, then 10,
	 * then 20) or resets to 0 on refresh.
	 */
	final void loadData() {
		if (isLoadMore) {
			if (!hasNext) {
				swipeRefresh.setLoading(false);
				swipeRefresh.setMode(SwipeRefreshLayout.RefreshMode.PULL_FROM_START);
				return;
			}
			start += limit;
		} else {
			start = 0;
		}
		// Exactly one indicator is shown: the refresh spinner for a refresh, or the loading footer
		// for load-more.
		swipeRefresh.setRefreshing(!isLoadMore);
		swipeRefresh.setLoading(isLoadMore);
		
		final String partApi = ApiPaths.myFocusUserPath;
		final String url = String.format("%s%s", ApiPaths.baseUrl, partApi);
		request = new FocusListRequest(this, Request.Method.POST, url, responseListener, errorListener);
		// Volley's cancelAll with this url cancels queued requests tagged with that url before the
		// new one is added.
		volleyQueue.cancelAll(url);
		volleyQueue.add(request);
	}
}
