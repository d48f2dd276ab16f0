/*
 * Hosts the tab pager for the goods list. loadTabs posts a request for the item index path with
 * start 0, limit 1 and returnFilters 1; TabsResponseListener fills tabNames from the reply and
 * calls initPager, which gives every tab a NiceMainFragment carrying the tab name under "arg". One
 * of four state views is shown at a time through showOnly. The title shows the stored city and
 * opens city selection; a successful return reloads the tabs and title.
 */
package com.telnetor.android.biz.nice;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Request;
import com.telnetor.android.R;
import com.telnetor.android.app.ApiPaths;
import com.telnetor.android.base.BaseFragment;
import com.telnetor.android.net.ApiStringRequest;
import com.telnetor.android.util.Logger;
import com.telnetor.android.util.PreferenceStore;
import com.telnetor.android.util.ViewUtils;
import com.viewpagerindicator.TabPageIndicator;

import java.util.ArrayList;
import java.util.HashMap;

public class NiceTabFragment extends BaseFragment {

	View rootView;
	/**
	 * Runs from TabsResponseListener after tabNames is filled; rootView is set in initViews after
	 * loadTabs, and Volley posts replies to the main thread, so it is ready by then. Each call
	 * builds a new adapter over the current tabNames.
	 */
	final void initPager() {
		viewPager = (ViewPager) rootView.findViewById(R.id.pager);
		pagerAdapter = new TabPagerAdapter(activity.getSupportFragmentManager());
		viewPager.setAdapter(pagerAdapter);
		tabIndicator = (TabPageIndicator) rootView.findViewById(R.id.indicator);
		tabIndicator.setViewPager(viewPager);
		// With zero or one tab the indicator is hidden.
		if (pagerAdapter.getCount() <= 1) {
			tabIndicator.setVisibility(View.GONE);
		} else {
			tabIndicator.setVisibility(View.VISIBLE);
		}
		tabIndicator.setOnPageChangeListener(new TabPageChangeListener(this));
	}

	TextView titleView;
	ViewPager viewPager;

	@Override
	protected int getLayout() {
		return R.layout.nice_tab_fragment_layout;
	}

	ImageView searchView;
	 protected  ArrayList<View> loadingViews;
		
		/**
		 * State views that showOnly toggles; initViews adds all four to loadingViews.
		 */
		protected View contentView,loadingView,failedView,noDataView;
	@Override
	protected void initViews(View rootView) {
		 loadingViews = new ArrayList<View>();
		contentView =  ViewUtils.findViewById(rootView, R.id.content);
		loadingView = ViewUtils.findViewById(rootView,R.id.loading_layout);
		failedView = ViewUtils.findViewById(rootView,R.id.failed_layout);
		noDataView = ViewUtils.findViewById(rootView,R.id.no_data_layout);
		loadingViews.add(contentView);
		loadingViews.add(loadingView);
		loadingViews.add(failedView);
		loadingViews.add(noDataView);
		Button retryButton = ViewUtils.findViewById(rootView, R.id.retry_load); 
		retryButton.setOnClickListener(this);
		searchView = ViewUtils.findViewById(rootView,R.id.nice_search);
		searchView.setOnClickListener(this);
		loadTabs();
		this.rootView = rootView;
		titleView = ViewUtils.findViewById(rootView, R.id.page_title);
		titleView.setOnClickListener(this);
		String cityName = PreferenceStore.getInstance(activity).getString("cityName", "");
		if(TextUtils.isEmpty(cityName)){
			setPageTitle("全部城市");
		}else{
			setPageTitle(cityName);
		}
	}

	@Override
	protected void initData() {
	}
	
	/**
	 * Hides every state view, then shows the one given; null changes nothing.
	 */
	protected void showOnly(View mView){
		if(mView != null){
			for(View view : loadingViews){
				view.setVisibility(View.GONE);
			}
			mView.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void clickView(View v) {
		switch (v.getId()) {
		case R.id.retry_load:
			loadTabs();
			break;
		 case R.id.page_title:
			   Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("telnetor://city_select"));
			   intent.putExtra("source", "niceCity");
			   // Request code 30 is what onActivityResult matches.
			   startActivityForResult(intent, 30);
			   break;
		case R.id.nice_search:
			Logger.info("==========nice_search============");
			Intent searchIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("telnetor://search_goods"));
			startActivity(searchIntent);
			break;
		default:
			break;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		Logger.info("+++++++++resultCode+++++++++++++" +resultCode);
		Logger.info("+++++++++requestCode+++++++++++++" +requestCode);
		// Any result other than OK, such as backing out of the picker, keeps the current tabs and
		// title.
		if (resultCode != Activity.RESULT_OK) {
			return;
		}
		switch (requestCode) {
		case 30:
			// Reads the city name from preferences, falling back to the literal key text when
			// absent.
			String cityName = PreferenceStore.getInstance(activity).getString("cityName", "cityName");
			loadTabs();
			setPageTitle(cityName);
			break;
		default:
			break;
		}
	}

	ArrayList<String> tabNames = new ArrayList<String>();
	 FragmentStatePagerAdapter pagerAdapter;
	TabPageIndicator tabIndicator;
	/**
	 * Count and titles follow tabNames; getItem makes a fresh NiceMainFragment with the tab name
	 * under "arg", which its initViews reads.
	 */
	class TabPagerAdapter extends FragmentStatePagerAdapter {

		public TabPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public int getCount() {
			return tabNames.size();
		}

		@Override
		public Fragment getItem(int position) {
			Fragment fragment = new NiceMainFragment();
			Bundle bundle = new Bundle();
			bundle.putString("arg", tabNames.get(position));
			fragment.setArguments(bundle);
			return fragment;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return tabNames.get(position);
		}

		/**
		 * The second super call returns the fragment the first one stored for this position.
		 */
		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			Fragment fragment = (Fragment) super.instantiateItem(container, position);
			String tag = (String) fragment.getTag();
			return super.instantiateItem(container, position);
		}
	}

	/**
	 * Shows loading, then cancels queued requests tagged with the url before adding the new one;
	 * cityId is empty when no city is stored.
	 */
	private void loadTabs() {
		String path = ApiPaths.itemIndexPath;
		String url = String.format("%s%s", ApiPaths.baseUrl, path);
		ApiStringRequest listRequest = new ApiStringRequest(Request.Method.POST, url, new TabsResponseListener(this), new TabsErrorListener(this));
		Logger.info("===url====="+url);
		HashMap<String, String> map = new HashMap<String, String>();
		showOnly(loadingView);
		map.put("start", 0 + "");
		// Only one item is asked for alongside the filters.
		map.put("limit", 1 + "");
		map.put("returnFilters", "1");
		map.put("cityId", "" + PreferenceStore.getInstance(activity).getString("cityId", ""));
		Logger.info("======map===="+map.toString());
		listRequest.setParams(map);
		requestQueue.cancelAll(url);
		requestQueue.add(listRequest);
	}

}
