/*
 * Lets the user search for a shop, filtered by an optional type and city, and return the chosen
 * one to the caller. onCreate binds package-private fields to views and attaches the listener
 * classes, which read and change those fields directly, then queues the first page. For each
 * loadShops call, ResponseListener appends the results and turns pull-to-load on or off by
 * hasNext, while ErrorListener ends loading and shows the no-data view when nothing is listed. A
 * new keyword or city clears the adapter first, so the offset restarts at 0; tapping a shop, or a
 * shop added at request code 22, ends the activity with RESULT_OK.
 */
package com.telnetor.android.biz.shop;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telnetor.android.R;
import com.telnetor.android.biz.shop.model.SearchShopResult;
import com.telnetor.android.core.BaseActivity;
import com.telnetor.android.net.GsonRequest;
import com.telnetor.android.net.RequestBuilder;
import com.telnetor.android.prefs.GeoLocation;
import com.telnetor.android.prefs.SessionProvider;
import com.telnetor.android.util.Logger;
import com.telnetor.android.util.ViewUtils;
import com.telnetor.android.widget.SwipeRefreshLayout;
import com.google.common.collect.Maps;

import java.util.HashMap;

public class SearchShopActivity extends BaseActivity {

	EditText searchInput;
	ShopListAdapter adapter;
	private ListView listView;
	/**
	 * Stays null until the first empty result inflates emptyStub; ResponseListener checks for null
	 * before hiding it.
	 */
	View emptyView;
	ViewStub emptyStub;
	LinearLayout loadingLayout;
	LinearLayout noDataLayout;
	SwipeRefreshLayout refreshLayout;
	/**
	 * Read once from the launching intent; an empty or missing value leaves the shopType parameter
	 * out of the query.
	 */
	String shopType;
	/**
	 * The empty string means all cities, because loadShops drops an empty cityId from the
	 * parameters.
	 */
	String cityId;
	private TextView cityView;
	private String cityName;
	RelativeLayout addShopLayout;
	/**
	 * Last searched text; EditorActionListener skips a search whose text matches it.
	 */
	String keyword = "";

	/**
	 * loadShops accepts a null result and then sends no coordinates.
	 */
	final GeoLocation getLocation() {
		return ((SessionProvider) getService("location")).getSession();
	}

	final void loadShops(GeoLocation geoLocation, String keyword,
			String shopType, String cityId, int start, int perage) {
		HashMap<String, String> params = Maps.newHashMap();
		params.put("keyword", keyword);
		if (!TextUtils.isEmpty(cityId))
			params.put("cityId", cityId);
		if (!TextUtils.isEmpty(shopType))
			params.put("shopType", shopType);
		// start is the offset into the results and limit the page size, both sent as strings;
		// every caller here passes adapter.getCount() and 20.
		params.put("start", start + "");
		params.put("limit", perage + "");
		if (geoLocation != null) {
			params.put("lat", geoLocation.lat + "");
			params.put("lng", geoLocation.lng + "");
		}
		RequestBuilder builder = RequestBuilder.forActivity(this);
		builder.setResponseClass(SearchShopResult.class)
				.setMethod(RequestBuilder.HttpMethod.POST)
				.setListener(new ResponseListener(this))
				.setErrorCallback(new ErrorListener(this)).setParams(params)
				.setPath("search/shop.html");
		GsonRequest shopRequest = builder.build();
		shopRequest.setTag("searchShop");
		// Cancelling by tag first leaves one search in flight, so a slower reply to an older query
		// is not appended after the list was cleared for a newer one.
		volleyQueue.cancelAll("searchShop");
		volleyQueue.add(shopRequest);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			if (requestCode == 4) {
				// A result for request code 4 carries the chosen city's id and display name.
				cityId = data.getStringExtra("cityId");
				cityName = data.getStringExtra("cityName");
				cityView.setText(cityName);
				// Clearing first makes adapter.getCount() 0, so the reload starts at the first
				// page with the current keyword.
				adapter.clear();
				loadShops(getLocation(), keyword, shopType , cityId,  adapter.getCount(), 20);
				// Resets paging, which ResponseListener may have disabled after a last page, and
				// ends any pending load from the old city.
				refreshLayout.setMode(SwipeRefreshLayout.RefreshMode.PULL_FROM_END);
				refreshLayout.setLoading(false);
			}

			if (requestCode == 22) {
				Intent mIntent = new Intent();
				Logger.info("===data.getParcelableExtra(shop)===" + data.getParcelableExtra("shop"));
				mIntent.putExtra("shop", (Parcelable) data.getParcelableExtra("shop"));
				// -1 is RESULT_OK; the shop from the add-shop screen is passed straight back under
				// the same "shop" key that ItemClickListener uses.
				setResult(-1, mIntent);
				finish();
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search_shop);

		// Must be read before the first loadShops call below, which sends it.
		shopType = getIntent().getStringExtra("shopType");
		Logger.info("====shopType===" + shopType);
		searchInput = (EditText) findViewById(R.id.input);
		// Seeding keyword from the initial input makes a search for that same text a no-op in
		// EditorActionListener.
		keyword = searchInput.getText().toString();
		listView = (ListView) findViewById(android.R.id.list);
		loadingLayout = (LinearLayout) findViewById(R.id.loading_layout);
		noDataLayout = (LinearLayout) findViewById(R.id.no_data_layout);
		// Shown until ResponseListener or ErrorListener swaps it for the list or the no-data view.
		loadingLayout.setVisibility(View.VISIBLE);
		adapter = new ShopListAdapter(this);
		listView.setAdapter(adapter);
		cityView = (TextView) findViewById(R.id.tv_navigation_bar_title);
		emptyStub = (ViewStub) findViewById(android.R.id.empty);
		refreshLayout = (SwipeRefreshLayout) findViewById(R.id.srl_container);
		refreshLayout.setMode(SwipeRefreshLayout.RefreshMode.PULL_FROM_END);
		refreshLayout.setLoadNoFull(false);
		findViewById(R.id.lfib_navigation_bar_left).setVisibility(View.VISIBLE);
		findViewById(R.id.lfib_navigation_bar_left).setOnClickListener(new BackClickListener(this));

		Drawable drawableLeft = getResources().getDrawable(R.drawable.quick_action_bar_arrow_down);
		// setCompoundDrawables draws nothing without bounds, so they are set to the drawable's
		// minimum size.
		drawableLeft.setBounds(0, 0, drawableLeft.getMinimumWidth(),drawableLeft.getMinimumHeight());
		cityView.setCompoundDrawables(null, null, drawableLeft, null);
		cityId = "";
		cityView.setText("全部");
		cityView.setOnClickListener(new CityClickListener(this));
		refreshLayout.setOnLoadListener(new RefreshListener(this));

		listView.setOnItemClickListener(new ItemClickListener(this));

		searchInput.setOnEditorActionListener(new EditorActionListener(this));
		// First page: the adapter is still empty, so start is 0.
		loadShops(getLocation(), keyword, shopType , cityId,  adapter.getCount(), 20);

		addShopLayout = (RelativeLayout) ViewUtils.findViewById(this, R.id.add_shop_layout);
		addShopLayout.setOnClickListener(addShopClickListener);
	}

	/**
	 * Created during field initialisation, before onCreate runs, and attached to addShopLayout at
	 * the end of onCreate.
	 */
	View.OnClickListener addShopClickListener = new AddShopClickListener(this);

}
