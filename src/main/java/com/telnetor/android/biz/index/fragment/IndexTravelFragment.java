package com.telnetor.android.biz.index.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Scroller;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.telnetor.android.R;
import com.telnetor.android.app.ApiPaths;
import com.telnetor.android.base.BaseListFragment;
import com.telnetor.android.biz.dialog.HttpResultDialog;
import com.telnetor.android.biz.index.bean.AdsConfigBean;
import com.telnetor.android.biz.index.bean.Html5LinkBean;
import com.telnetor.android.biz.index.bean.TravelBean;
import com.telnetor.android.core.BaseActivity;
import com.telnetor.android.image.ImageLoaderManager;
import com.telnetor.android.net.GsonRequest;
import com.telnetor.android.net.RequestBuilder;
import com.telnetor.android.prefs.TokenStore;
import com.telnetor.android.util.Logger;
import com.telnetor.android.util.PreferenceStore;
import com.telnetor.android.util.ScreenUtils;
import com.telnetor.android.util.ViewUtils;
import com.telnetor.android.widget.AutoScrollViewPager;
import com.telnetor.android.widget.CircleImageView;
import com.telnetor.android.widget.CountDownView;
import com.telnetor.android.widget.ListAdapter;
import com.google.common.collect.Maps;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

public class IndexTravelFragment extends BaseListFragment<TravelBean> {
	/**
	 * Set by a follow-button click so the dialog's OK branch can send the request for the same
	 * entry and button.
	 */
	TravelBean followTravel;
	Button followButton;
	LinearLayout footerMore;
	LinearLayout loadingLayout;
	private static final String INDEX_CONFIG_JSON = "index_config_json";
	private View headerView;
	View footerView;
	LinearLayout circleImageLayout;
	private LinearLayout specialLayout;
	private TextView imageDescription;
	private HttpResultDialog dialog;
	private Timer timer;
	private AutoScrollTask autoScrollTask;
	AutoScrollViewPager bannerPager;
	LinearLayout pointsLayout;
	ArrayList<TravelBean> travels = new ArrayList<TravelBean>();
	/**
	 * Index of the dot that showBanners enables; it is applied only when that many dots exist.
	 */
	int bannerIndex = 0;
	/**
	 * Starts true so showBanners may begin auto-scroll before the first onResume; onPause clears
	 * it.
	 */
	boolean resumed = true;
	/**
	 * Backing list for BannerPagerAdapter, replaced whenever showBanners gets a non-empty list.
	 */
	ArrayList<Html5LinkBean> banners = new ArrayList<Html5LinkBean>();
	protected Response.Listener<String> successListener3 = new CollectionsResponseListener(this);
	protected Response.ErrorListener errorListener = new CollectionsErrorListener(this);
	private Handler timerHandler = new BannerHandler(this);
	Handler uiHandler = new RefreshHandler(this);

	@Override
	protected int getLayout() {
		return R.layout.index_travel_list_layut;
	}

	@Override
	protected void initViews(View view) {
		setSuccessListener(successListener3);
		setErrListener(errorListener);
		super.initViews(view);
		// With a cached config the first-load state is skipped and content is shown at once,
		// because the cached header is applied further down.
		if (PreferenceStore.getInstance(activity).contains(INDEX_CONFIG_JSON)) {
			isfirstload = false;
			showOnlyView(contentView);
		}
		// 没有数据时候显示view
		if (noDataView != null) {
			// A ListView hides itself, headers included, when its adapter is empty and an empty
			// view is set. Clearing the empty view keeps the banner and the loading header visible
			// with an empty list; the list's answer shows the no-data view when it is empty.
			mPullToRefreshListView.getRefreshableView().setEmptyView(null);
			noDataView.setVisibility(View.GONE);
		}
		ListView listView = mPullToRefreshListView.getRefreshableView();
		LayoutInflater inflater = LayoutInflater.from(activity);
		headerView = inflater.inflate(R.layout.index_travel_header_layout,
				null);
		footerView = inflater.inflate(R.layout.index_travel_list_footer,
				null);
		footerMore = (LinearLayout) ViewUtils.findViewById(footerView,
				R.id.footer_more);
		footerMore.setOnClickListener(this);
		loadingLayout = (LinearLayout) ViewUtils.findViewById(headerView, R.id.index_travel_loading_layout);
		// The header is added as not selectable, but it still counts in list positions, so
		// onItemClick subtracts the header count.
		listView.addHeaderView(headerView,null,false);
		// 设置下拉刷新
		mPullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		// 图片描述
		imageDescription = (TextView) ViewUtils.findViewById(headerView,
				R.id.tv_image_description);
		pointsLayout = (LinearLayout) ViewUtils.findViewById(headerView,
				R.id.ll_points);
		bannerPager = (AutoScrollViewPager) ViewUtils.findViewById(headerView,
				R.id.viewpager);
		// The banner height is a fixed share of the screen width; for example, 1080 px wide gives
		// 1080 × 0.34375 = 371.25, truncated to 371.
		int height = (int) (ScreenUtils.getInstance().getScreenWidth() * 0.34375F);
		bannerPager.setLayoutParams(new android.widget.RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, height));
		BannerPagerAdapter adapter = new BannerPagerAdapter();
		bannerPager.setAdapter(adapter);
		bannerPager.setOnTouchListener(new BannerTouchListener());
		
		// Reflection swaps ViewPager's private mScroller for FixedSpeedScroller so each page turn
		// takes 800 ms; any failure is swallowed and the default scroller stays.
		try {
	        Field mScroller = null;  
	        mScroller = ViewPager.class.getDeclaredField("mScroller");  
	        mScroller.setAccessible(true);  
	        FixedSpeedScroller scroller = new FixedSpeedScroller(bannerPager.getContext(),new LinearInterpolator());  
	        mScroller.set(bannerPager, scroller);  
	        scroller.setDuration(800);  
	    }  
	    catch(Exception e) {
	    	
	    }
		bannerPager.setOnPageChangeListener(new BannerPageChangeListener(this));
		circleImageLayout = (LinearLayout) ViewUtils.findViewById(headerView,
				R.id.circle_image_layout);
		specialLayout = (LinearLayout) ViewUtils.findViewById(headerView,
				R.id.index_special_layout);
		// resetOnPullDown looks up views inside headerView, so it has to run after the header is
		// inflated.
		resetOnPullDown();
		setPullDown(true);
		btnReLoad = (Button) ViewUtils.findViewById(view, R.id.retry_load);
		if (btnReLoad != null) {
			btnReLoad.setOnClickListener(this);
		}
		
		// A cached config is parsed and shown right away, so the header is filled before the
		// network reply arrives.
		String configDataString = PreferenceStore.getInstance(activity).getString(INDEX_CONFIG_JSON, "");
		if(!TextUtils.isEmpty(configDataString)){
			AdsConfigBean adsconfig = gson.fromJson(configDataString, AdsConfigBean.class);
			applyAdsConfig(adsconfig);
		}
	
	}

	@Override
	protected void initData() {
		super.initData();
	}

	@Override
	public void clickView(View view) {
		// Dispatches on the clicked view's id; banner, shortcut and card views carry their
		// Html5LinkBean as the tag, and rows carry their TravelBean.
		switch (view.getId()) {

		// Retry resets to the first-load state and fetches both the ads config and the list again.
		case R.id.retry_load:
			isfirstload = true;
			resetOnPullDown();
			getListData();
			break;
		case R.id.index_travel_loading_layout:
			// Clicks are turned off until showLoadFailure makes the strip clickable again, so a
			// second tap cannot start another load meanwhile.
			loadingLayout.setClickable(false);
			ProgressBar progressBar = (ProgressBar) ViewUtils.findViewById(headerView,
					R.id.index_travel_progressbar);
			progressBar.setVisibility(View.VISIBLE);
			TextView loadingText =  (TextView) ViewUtils.findViewById(headerView,
					R.id.index_travel_text);
			loadingText.setText("加载中...");
			ImageView imageView = (ImageView) ViewUtils.findViewById(headerView,
					R.id.index_travel_load_failed_icon);
			imageView.setVisibility(View.GONE);
			getListData();
			break;
		case R.id.footer_more:
			trackEvent("home_travel_more");
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("travelapp://search_result"));
            // An empty city id is sent when no "cityId" preference has been saved.
            intent.putExtra("cityid", PreferenceStore.getInstance(activity).getString("cityId",""));
            intent.putExtra("titleType" ,"all");
            startActivity(intent);
			break;
		case R.id.travel_list_header: {
			trackEvent("home_travel_icon");
			// setItemView sets this tag only for rows whose author has a non-empty logo.
			TravelBean bean = (TravelBean) view.getTag();
			if(bean!=null&&bean.author!=null){
				String eventUri = String.format("travelapp://authorInfo?authorName=%s", bean.author.name);
				Intent intentAuthor = new Intent(Intent.ACTION_VIEW,
						Uri.parse(eventUri));
				startActivity(intentAuthor);
			}
		}
			break;
		case R.id.travel_follow_button: {
			trackEvent("home_travel_Item_follow");
			BaseActivity baseActivity = getBaseActivity();
			getBaseActivity();
			// The "account" service decides whether a user is logged in; without a token the login
			// screen opens and nothing is sent.
			TokenStore mTokenStore = (TokenStore) baseActivity.getService("account");
			if (!mTokenStore.hasToken()) {
				Intent intentAccount = new Intent(Intent.ACTION_VIEW,
						Uri.parse("travelapp://login"));
				startActivity(intentAccount);
				return;
			}
			followTravel = (TravelBean) view.getTag();
			followButton = (Button)view;
			if(followTravel!=null){
				// Type "0" follows and disables the button until the request ends; an author who
				// is already followed gets type "1" at once.
				if(!followTravel.author.isFollow){
					requestFollow("0",followTravel,(Button)view);
					view.setEnabled(false);
				}else{
					requestFollow("1",followTravel,followButton);
				}
			}
		}
			break;
		case R.id.http_result_ok:
			// The OK branch checks login again, because the session may have changed while the
			// dialog was open, then sends type "1" for the remembered entry.
			BaseActivity baseActivity = getBaseActivity();
			getBaseActivity();
			TokenStore mTokenStore = (TokenStore) baseActivity.getService("account");
			if (!mTokenStore.hasToken()) {
				Intent intentAccount = new Intent(Intent.ACTION_VIEW,
						Uri.parse("travelapp://login"));
				startActivity(intentAccount);
			}else{
				if(followTravel!=null){
					requestFollow("1",followTravel,followButton);
				}
			}
			dialog.dismiss();
			break;
		case R.id.http_result_cancel:
			dialog.dismiss();
			break;
		case R.id.viewpager_image:
			Html5LinkBean bean = (Html5LinkBean)view.getTag();
			if (!TextUtils.isEmpty(bean.url)) {
				HashMap<String, String> paramMap = new HashMap<String, String>();
				paramMap.put("type", bean.title);
				trackEventWithParams("home_banner", paramMap);
				if (bean.url.startsWith("travelapp://")) {
					try {
						Intent intent2 = new Intent(Intent.ACTION_VIEW,
								Uri.parse(bean.url));
						startActivity(intent2);
					} catch(Exception e){
						e.printStackTrace();
					}
				} else {
					// Any other url opens in the in-app web screen, with url and title passed as
					// extras.
					Intent mIntent = new Intent(Intent.ACTION_VIEW,
							Uri.parse("travelapp://web"));
					mIntent.putExtra("url", bean.url);
					mIntent.putExtra("title", bean.title);
					startActivity(mIntent);
				}
			}
			break;
		case R.id.circle_image:
			// Same routing as the banner branch, tracked as "home_statics".
			bean = (Html5LinkBean)view.getTag();
			if (!TextUtils.isEmpty(bean.url)) {
				HashMap<String, String> paramMap = new HashMap<String, String>();
				paramMap.put("type", bean.title);
				trackEventWithParams("home_statics", paramMap);
				if (bean.url.startsWith("travelapp://")) {
					try {
						Intent intent2 = new Intent(Intent.ACTION_VIEW,
								Uri.parse(bean.url));
						startActivity(intent2);
					} catch(Exception e){
						e.printStackTrace();
					}
				} else {
					Intent mIntent = new Intent(Intent.ACTION_VIEW,
							Uri.parse("travelapp://web"));
					mIntent.putExtra("url", bean.url);
					mIntent.putExtra("title", bean.title);
					startActivity(mIntent);
				}
			}
			break;
		case R.id.special_layout1:
		case R.id.special_layout2:
		case R.id.special_layout3:
		case R.id.special_layout4:
			// All four event cards share one branch; only the tracking name "home_events" differs
			// from the two above.
			bean = (Html5LinkBean)view.getTag();
			if (!TextUtils.isEmpty(bean.url)) {
				HashMap<String, String> paramMap = new HashMap<String, String>();
				paramMap.put("type", bean.title);
				trackEventWithParams("home_events", paramMap);
				if (bean.url.startsWith("travelapp://")) {
					try {
						Intent intent2 = new Intent(Intent.ACTION_VIEW,
								Uri.parse(bean.url));
						startActivity(intent2);
					} catch(Exception e){
						e.printStackTrace();
					}
				} else {
					Intent mIntent = new Intent(Intent.ACTION_VIEW,
							Uri.parse("travelapp://web"));
					mIntent.putExtra("url", bean.url);
					mIntent.putExtra("title", bean.title);
					startActivity(mIntent);
				}
			}
			break;
		}
	}


	@Override
	public boolean hasNoMoreData() {
		// Each call sets the list url and the city parameter from preferences, and it always
		// reports that more data may exist.
		url = ApiPaths.indexTravelsPath;
		paramMap = new HashMap<String, String>();
		paramMap.put("cityId", PreferenceStore.getInstance(activity).getString("cityId",""));
		return false;
	}

	@Override
	public void initAdapter() {
		adapter = new IndexTraveAdapter(activity);
		// The adapter shares the travels list, so changes to that list show up in the adapter.
		adapter.setItems(travels);
	}

	/**
	 * Tag 1 shows the "new" badge and tag 2 the "hot" badge; any other value hides the badge.
	 */
	private void updateBadge(ImageView badge,int tag){
		badge.setVisibility(View.VISIBLE);
		switch(tag){
		case 1:
			badge.setImageResource(R.drawable.index_new_icon);
			break;
		case 2:
			badge.setImageResource(R.drawable.index_hot_icon);
			break;
		default:
			badge.setVisibility(View.GONE);
			break;
		}
		
	}
	
	/**
	 * Each section hides itself when its list is null or empty; adsConfig itself must not be null.
	 */
	private void applyAdsConfig(AdsConfigBean adsConfig){
		showStaticButtons(adsConfig.staticBtns);
		showBanners(adsConfig.banner);
		showEventCards(adsConfig.eventBtns);
	}
	
	/**
	 * An empty URL leaves the image unchanged; otherwise the URL is set on the view and the same
	 * image is also fetched for AvatarImageListener.
	 */
	private void loadCircleImage(CircleImageView circleImage,String imageUrl){
		if (!TextUtils.isEmpty(imageUrl)) {
			circleImage.setImageUrl(imageUrl, ImageLoaderManager.getInstance().getImageLoader());
			ImageLoaderManager.getInstance().getImageLoader().get(imageUrl, new AvatarImageListener(this,circleImage));
		}
	}
	
	/**
	 * Rebuilds the page dots and swaps the backing list; a null or empty list hides the whole
	 * pager.
	 */
	void showBanners(ArrayList<Html5LinkBean> banners){
		if (banners == null||banners.size()==0) {
			bannerPager.setVisibility(View.GONE);
			return;
		}
		bannerPager.setVisibility(View.VISIBLE);
		LayoutInflater inflater = LayoutInflater.from(activity);
		pointsLayout.removeAllViews();
		this.banners = banners;
		// One dot per banner, capped at five by the break; for example, seven banners still give
		// five dots.
		for(int i=0;i<banners.size();i++){
			
			View point = new View(activity);
			point.setBackgroundDrawable(getResources().getDrawable(R.drawable.point_background));
			int width = (int) getResources().getDimension(R.dimen.margin_10);
			LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(width,width);
			param.leftMargin = 15;
			point.setLayoutParams(param);
			// Every dot starts disabled, and only the one at bannerIndex is enabled below.
			point.setEnabled(false);
			pointsLayout.addView(point);
			if(i==4){
				break;
			}
		}
		if(pointsLayout.getChildCount()>bannerIndex){
			pointsLayout.getChildAt(bannerIndex).setEnabled(true);
		}
		// Auto-scroll starts only while resumed, with no timer running and more than one banner to
		// rotate; onResume starts it otherwise.
		if(timer ==null && resumed && banners.size()>1){
			startAutoScroll();
		}
	}
	
	/**
	 * Always fills four equal-width slots; for example, with two buttons, slots 0 and 1 get icon,
	 * badge, title and click, and slots 2 and 3 get a clear bitmap, no title, no badge and no
	 * clicks.
	 */
	void showStaticButtons(ArrayList<Html5LinkBean> buttons){
		if(buttons == null||buttons.size()==0){
			circleImageLayout.setVisibility(View.GONE);
			return ;
		}
		LayoutInflater inflater = LayoutInflater.from(activity);
		LinearLayout.LayoutParams itemParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		// A weight of 1 on each of the four slots splits the row width evenly.
		itemParams.weight = 1;
		circleImageLayout.setVisibility(View.VISIBLE);
		circleImageLayout.removeAllViews();
		for(int i=0;i<4;i++){
			View view = inflater.inflate(R.layout.image_text_vertical_layout, null);
			TextView title = (TextView) ViewUtils.findViewById(view, R.id.circle_title);
			CircleImageView circleImage = (CircleImageView) ViewUtils.findViewById(view, R.id.circle_image);
			ImageView badge = (ImageView) ViewUtils.findViewById(view, R.id.index_circle_image_icon);
			if(i<buttons.size()){
				circleImage.setPressedFlag(true);
				circleImage.setTag(buttons.get(i));
				circleImage.setOnClickListener(this);
				loadCircleImage(circleImage, buttons.get(i).icon);
				updateBadge(badge,buttons.get(i).tag);
				title.setText(buttons.get(i).title);
				circleImage.setClickable(true);
			}else{
				circleImage.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.clear_color_bg));
				title.setText("");
				updateBadge(badge,0);
				circleImage.setClickable(false);
			}
			
			view.setLayoutParams(itemParams);
			circleImageLayout.addView(view);
			if(i==3){
				break;
			}
		}
	}
	
	/**
	 * Fills four fixed card slots from the first four entries. A slot with no entry keeps its
	 * visibility and icon; only its texts and badge are cleared, and it stops taking clicks.
	 */
	void showEventCards(ArrayList<Html5LinkBean> eventCards){
		if (eventCards == null || eventCards.size() == 0) {
			specialLayout.setVisibility(View.GONE);
			return;
		}
		specialLayout.setVisibility(View.VISIBLE);

		RelativeLayout special1 = (RelativeLayout) ViewUtils.findViewById(headerView, R.id.special_layout1);
		CircleImageView specialImage1 = (CircleImageView) ViewUtils.findViewById(headerView, R.id.special_item1_image);
		specialImage1.setDefaultImageResId(R.drawable.head_default_icon);
		CircleImageView specialImage2 = (CircleImageView) ViewUtils.findViewById(headerView, R.id.special_item2_image);
		specialImage2.setDefaultImageResId(R.drawable.head_default_icon);
		CircleImageView specialImage3 = (CircleImageView) ViewUtils.findViewById(headerView, R.id.special_item3_image);
		specialImage3.setDefaultImageResId(R.drawable.head_default_icon);
		CircleImageView specialImage4 = (CircleImageView) ViewUtils.findViewById(headerView, R.id.special_item4_image);
		specialImage4.setDefaultImageResId(R.drawable.head_default_icon);
		if (eventCards.size() > 0) {
			Html5LinkBean item = eventCards.get(0);
			TextView special1Title = (TextView) ViewUtils.findViewById(headerView, R.id.special_item1_title);
			special1Title.setText(item.title);
			TextView special1Subtitle = (TextView) ViewUtils.findViewById(headerView,R.id.special_item1_subtitle);
			special1Subtitle.setText(item.subTitle);
			CountDownView countDownView = (CountDownView) ViewUtils.findViewById(headerView, R.id.special_item1_count_down);
			// Only the first card has a countdown. It is shown when extInfo has a start or an end
			// time, and both values are passed even if one is null.
			if (item.extInfo != null
					&& (item.extInfo.containsKey("startTime") || item.extInfo
							.containsKey("endTime"))) {
				countDownView.setVisibility(View.VISIBLE);
				countDownView.setCountDown(item.extInfo.get("startTime"),
						item.extInfo.get("endTime"));
				countDownView.start();
			} else {
				countDownView.setVisibility(View.GONE);
			}
			loadCircleImage(specialImage1, item.icon);
			ImageView statusImage = (ImageView) ViewUtils.findViewById(headerView, R.id.special_item1_tag_icon);
			updateBadge(statusImage, item.tag);
			special1.setVisibility(View.VISIBLE);
			special1.setTag(item);
			special1.setOnClickListener(this);
			special1.setClickable(true);
		} else {
			TextView special1Title = (TextView) ViewUtils.findViewById(headerView, R.id.special_item1_title);
			special1Title.setText("");
			TextView special1Subtitle = (TextView) ViewUtils.findViewById(headerView,R.id.special_item1_subtitle);
			special1Subtitle.setText("");
			CountDownView countDownView = (CountDownView) ViewUtils.findViewById(headerView, R.id.special_item1_count_down);
			countDownView.setVisibility(View.GONE);
			ImageView statusImage = (ImageView) ViewUtils.findViewById(headerView, R.id.special_item1_tag_icon);
			updateBadge(statusImage, 0);
			special1.setClickable(false);
		}
		RelativeLayout special2 = (RelativeLayout) ViewUtils.findViewById(
				headerView, R.id.special_layout2);
		if (eventCards.size() > 1) {
			Html5LinkBean item = eventCards.get(1);
			TextView special2Title = (TextView) ViewUtils.findViewById(
					headerView, R.id.special_item2_title);
			special2Title.setText(item.title);
			TextView special2Subtitle = (TextView) ViewUtils.findViewById(
					headerView, R.id.special_item2_subtitle);
			special2Subtitle.setText(item.subTitle);
			loadCircleImage(specialImage2, item.icon);
			ImageView statusImage = (ImageView) ViewUtils.findViewById(headerView, R.id.special_item2_tag_icon);
			updateBadge(statusImage, item.tag);
			special2.setVisibility(View.VISIBLE);
			special2.setTag(item);
			special2.setOnClickListener(this);
			special2.setClickable(true);
		} else {
			TextView special2Title = (TextView) ViewUtils.findViewById(
					headerView, R.id.special_item2_title);
			special2Title.setText("");
			TextView special2Subtitle = (TextView) ViewUtils.findViewById(
					headerView, R.id.special_item2_subtitle);
			special2Subtitle.setText("");
			ImageView statusImage = (ImageView) ViewUtils.findViewById(headerView, R.id.special_item2_tag_icon);
			updateBadge(statusImage, 0);
			special2.setClickable(false);
		}
		RelativeLayout special3 = (RelativeLayout) ViewUtils.findViewById(
				headerView, R.id.special_layout3);
		if (eventCards.size() > 2) {
			Html5LinkBean item = eventCards.get(2);
			TextView special3Title = (TextView) ViewUtils.findViewById(
					headerView, R.id.special_item3_title);
			special3Title.setText(item.title);
			TextView special3Subtitle = (TextView) ViewUtils.findViewById(
					headerView, R.id.special_item3_subtitle);
			special3Subtitle.setText(item.subTitle);
			loadCircleImage(specialImage3, item.icon);
			ImageView statusImage = (ImageView) ViewUtils.findViewById(headerView, R.id.special_item3_tag_icon);
			updateBadge(statusImage, item.tag);
			special3.setVisibility(View.VISIBLE);
			special3.setTag(item);
			special3.setOnClickListener(this);
			special3.setClickable(true);
		} else {
			TextView special3Title = (TextView) ViewUtils.findViewById(
					headerView, R.id.special_item3_title);
			special3Title.setText("");
			TextView special3Subtitle = (TextView) ViewUtils.findViewById(
					headerView, R.id.special_item3_subtitle);
			special3Subtitle.setText("");
			ImageView statusImage = (ImageView) ViewUtils.findViewById(headerView, R.id.special_item3_tag_icon);
			updateBadge(statusImage, 0);
			special3.setClickable(false);			
		}
		RelativeLayout special4 = (RelativeLayout) ViewUtils.findViewById(
				headerView, R.id.special_layout4);
		if (eventCards.size() > 3) {
			Html5LinkBean item = eventCards.get(3);
			TextView special4Title = (TextView) ViewUtils.findViewById(
					headerView, R.id.special_item4_title);
			special4Title.setText(item.title);
			TextView special4Subtitle = (TextView) ViewUtils.findViewById(
					headerView, R.id.special_item4_subtitle);
			special4Subtitle.setText(item.subTitle);
			loadCircleImage(specialImage4, item.icon);
			ImageView statusImage = (ImageView) ViewUtils.findViewById(headerView, R.id.special_item4_tag_icon);
			updateBadge(statusImage, item.tag);
			special4.setClickable(true);
			special4.setVisibility(View.VISIBLE);
			special4.setTag(item);
			special4.setOnClickListener(this);
		} else {
			TextView special4Title = (TextView) ViewUtils.findViewById(
					headerView, R.id.special_item4_title);
			special4Title.setText("");
			TextView special4Subtitle = (TextView) ViewUtils.findViewById(
					headerView, R.id.special_item4_subtitle);
			special4Subtitle.setText("");
			Logger.info("=====drawable==="+getResources().getDrawable(R.drawable.clear_color_bg));
			ImageView statusImage = (ImageView) ViewUtils.findViewById(headerView, R.id.special_item4_tag_icon);
			updateBadge(statusImage, 0);
			special4.setClickable(false);
		}
	}

	/**
	 * The failure state shows only when the list is empty, since rows already shown stay in place.
	 * Otherwise the strip becomes a retry button handled by clickView.
	 */
	final void showLoadFailure(){
		
		if(adapter.getCount() == 0){
			//没有加载到数据
			loadingLayout.setVisibility(View.VISIBLE);
			ProgressBar progressBar = (ProgressBar) ViewUtils.findViewById(headerView,
					R.id.index_travel_progressbar);
			progressBar.setVisibility(View.GONE);
			TextView textView =  (TextView) ViewUtils.findViewById(headerView,
					R.id.index_travel_text);
			textView.setText("列表加载失败");
			ImageView imageView = (ImageView) ViewUtils.findViewById(headerView,
					R.id.index_travel_load_failed_icon);
			imageView.setVisibility(View.VISIBLE);
			loadingLayout.setOnClickListener(this);
			loadingLayout.setClickable(true);
		}
		// The pending request reference is cleared in both cases.
		volleyRequest = null;
	}

	/**
	 * Makes the banner row endless: the count is Integer.MAX_VALUE and each position maps to a
	 * banner by modulo.
	 */
	class BannerPagerAdapter extends PagerAdapter {

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}
		@Override
		public int getCount() {
			return Integer.MAX_VALUE;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			View view = LayoutInflater.from(activity).inflate(R.layout.banner_image_layout, null);
			ImageView viewpagerImage = (ImageView) ViewUtils.findViewById(view, R.id.viewpager_image);
			if (banners.size()>0) {
				// The position is taken modulo the list size; for example, position 7 with three
				// banners shows banners.get(1).
				Html5LinkBean bean = banners.get(position%banners.size());
				if (!TextUtils.isEmpty(bean.icon)) {
					ImageLoaderManager.getInstance().getImageLoader().get(bean.icon, new CardImageListener(this, viewpagerImage));
				}
				viewpagerImage.setTag(bean);
				viewpagerImage.setOnClickListener(IndexTravelFragment.this);
				// With no banners the page is returned without being added to the container.
				container.addView(view);			
			}
			return view;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}
	}

	class BannerTouchListener implements View.OnTouchListener {

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// Returning true for ACTION_DOWN keeps that event from the pager's own
				// onTouchEvent; move and up events return false and reach it.
				stopAutoScroll();
				return true;
			case MotionEvent.ACTION_UP:
				if(banners!=null&&banners.size()>1){
					startAutoScroll();					
				}
				break;
			case MotionEvent.ACTION_MOVE:
				stopAutoScroll();
				break;
			}
			return false;
		}
	}

	/**
	 * The first tick comes after 3 s and then every 3 s. Each call makes a new Timer, so callers
	 * check timer == null or stop the old one first.
	 */
	private void startAutoScroll() {
		timer = new Timer();
		autoScrollTask = new AutoScrollTask();
		timer.schedule(autoScrollTask, 3000, 3000);
	}

	/**
	 * Nulling both fields is what lets the timer == null checks in showBanners and onResume start
	 * scrolling again.
	 */
	private void stopAutoScroll() {
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		if (autoScrollTask != null) {
			autoScrollTask.cancel();
			autoScrollTask = null;
		}
	}

	class AutoScrollTask extends TimerTask {
		@Override
		public void run() {
			// The run happens on the timer's thread, so it only sends message 1 and leaves the
			// page turn to timerHandler.
			Message message = new Message();
			message.what = 1;
			timerHandler.sendMessage(message);
		}

	}
	
	/**
	 * Ignores the duration each caller asks for and uses its own field: 1500 ms by default, set to
	 * 800 in initViews.
	 */
	public class FixedSpeedScroller extends Scroller {  
		  
	    private int duration = 1500;  
	  
	    public FixedSpeedScroller(Context context, Interpolator interpolator) {  
	        super(context, interpolator);  
	    }  
	  
	  
	    @Override  
	    public void startScroll(int startX, int startY, int dx, int dy, int duration) {  
	        super.startScroll(startX, startY, dx, dy, this.duration);  
	    }  
	  
	  
	    @Override  
	    public void startScroll(int startX, int startY, int dx, int dy) {  
	        super.startScroll(startX, startY, dx, dy, duration);  
	    }  
	  
	    public void setDuration(int time){  
	        duration = time;  
	    }  
	}  
	
	/**
	 * Holds the row's views so a recycled row skips lookups. The cover height is a fixed share of
	 * the screen width; for example, 1080 × 0.59305555 ≈ 640.5, truncated to 640.
	 */
	static class TravelViewHolder{
		CircleImageView avatar;
		TextView authorName;
		TextView address;
		TextView travelCount;
		TextView price;
		TextView subtitle;
		TextView likeCount;
		Button followButton;
		ImageView homeImage;
		ImageView goodTravelIcon;
		LinearLayout priceLayout;
		View divider;
		TextView poiTop;
		TextView poiBottom;
		TextView comment;
		public TravelViewHolder(View view){
			avatar = (CircleImageView) ViewUtils.findViewById(view, R.id.travel_list_header);
			authorName = (TextView) ViewUtils.findViewById(view, R.id.travel_author);
			address = (TextView) ViewUtils.findViewById(view, R.id.travel_address);
			travelCount = (TextView) ViewUtils.findViewById(view, R.id.travel_count);
			price = (TextView) ViewUtils.findViewById(view, R.id.travel_price);
			subtitle = (TextView) ViewUtils.findViewById(view, R.id.travel_subtitle);
			likeCount = (TextView) ViewUtils.findViewById(view, R.id.like_count);
			followButton = (Button) ViewUtils.findViewById(view, R.id.travel_follow_button);
			homeImage = (ImageView) ViewUtils.findViewById(view, R.id.travel_home_image);
			goodTravelIcon = (ImageView) ViewUtils.findViewById(view, R.id.good_travel_icon);
			priceLayout = (LinearLayout) ViewUtils.findViewById(view, R.id.trave_price_layout);
			divider =  ViewUtils.findViewById(view, R.id.index_list_divider);
			poiTop = (TextView)ViewUtils.findViewById(view, R.id.index_poi_top);
			poiBottom =(TextView)ViewUtils.findViewById(view, R.id.index_poi_bottom);
			comment = (TextView) ViewUtils.findViewById(view, R.id.travel_comment);
			int height = (int) (ScreenUtils.getInstance().getScreenWidth() * 0.59305555F);
			homeImage.setLayoutParams(new android.widget.RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT, height));
		}
	}
	class IndexTraveAdapter extends ListAdapter<TravelBean>{
		
		/**
		 * randomSize is the screen width minus a margin on each side and bounds the random POI
		 * offset. Random.nextInt needs it to be positive, so the screen must be wider than twice
		 * the margin.
		 */
		private int defaultMargin = 0;
		private int randomSize = 0;
		private int screenWidth = 0;
		public IndexTraveAdapter(Context context) {
			super(context);
			defaultMargin = (int) activity.getResources().getDimension(R.dimen.margin_size);
			screenWidth = ViewUtils.getRawScreenWidth(activity);
			randomSize = screenWidth-(defaultMargin*2);
		}

		/**
		 * The output lists placeCount first; for example, travelCount 5 and placeCount 3 give
		 * "3个足迹,5种玩法".
		 */
		private String getAhthorTravelCount(int travelCount,int placeCount){
			return String.format("%s个足迹,%s种玩法", placeCount,travelCount);
		}

		private void setItemView(TravelViewHolder viewHolder,TravelBean bean,final int position) {
	
			// The placeholder is set before the async load so a recycled row does not show the
			// previous entry's cover while the new one loads.
			if (!TextUtils.isEmpty(bean.image)) {
				viewHolder.homeImage.setImageResource(R.drawable.net_image_bg);
				ImageLoaderManager.getInstance().getImageLoader().get(bean.image, new TravelCoverListener(this, viewHolder));
			}
			if (bean.author != null) {
				if (!TextUtils.isEmpty(bean.author.name)) {
					viewHolder.authorName.setText(bean.author.name);
				}
				if (!TextUtils.isEmpty(bean.author.cityName)) {
					viewHolder.address.setVisibility(View.VISIBLE);
					viewHolder.address.setText(bean.author.cityName);
				}else{
					viewHolder.address.setVisibility(View.GONE);
				}
				// The avatar is reset to the default before loading because convertView may still
				// show another author's picture.
				viewHolder.avatar.setImageResource(R.drawable.head_default_icon);
				if (!TextUtils.isEmpty(bean.author.logo)) {
					ImageLoaderManager.getInstance().loadImage(bean.author.logo, new TravelAvatarListener(this,viewHolder));
					viewHolder.avatar.setOnClickListener(IndexTravelFragment.this);
					viewHolder.avatar.setTag(bean);
				}
				viewHolder.travelCount.setText(getAhthorTravelCount(bean.author.travelCount, bean.author.placeCount));
				if(bean.author.isFollow){
					viewHolder.followButton.setText("已关注");
				}else{
					viewHolder.followButton.setText("+关注");
				}
				viewHolder.followButton.setTag(bean);
				viewHolder.followButton.setSelected(bean.author.isFollow);
				viewHolder.followButton.setOnClickListener(IndexTravelFragment.this);
			}
			if(!TextUtils.isEmpty(bean.itemPrice)){
				viewHolder.priceLayout.setVisibility(View.VISIBLE);
				viewHolder.price.setText(bean.itemPrice);
			}else{
				viewHolder.priceLayout.setVisibility(View.GONE);
			}
			viewHolder.subtitle.setText(getSubTitle(bean));
			viewHolder.likeCount.setText(bean.likeNum +"人想去");
			// The last row hides its divider; the divider is shown again when the view is recycled
			// for any other position.
			if(position == getCount()-1){
				viewHolder.divider.setVisibility(View.GONE);
			}else{
				viewHolder.divider.setVisibility(View.VISIBLE);
			}
			setPoiText(bean,viewHolder);
			if(!TextUtils.isEmpty(bean.comment)){
				viewHolder.comment.setVisibility(View.VISIBLE);
				viewHolder.comment.setText(bean.comment);
			}else{
				viewHolder.comment.setVisibility(View.GONE);
			}
		}

		/**
		 * Places up to two POI labels over the cover at random horizontal offsets. The offsets are
		 * stored on the bean, with 0 meaning not yet chosen, so a bean keeps its layout each time
		 * it is redrawn.
		 */
		private void setPoiText(TravelBean bean,TravelViewHolder holder){
			if(bean.pois == null||bean.pois.size()==0){
				holder.poiTop.setVisibility(View.GONE);
				holder.poiBottom.setVisibility(View.GONE);
				return;
			}
			if(bean.pois.size()>0){
				holder.poiTop.setVisibility(View.VISIBLE);
				holder.poiTop.setText(bean.pois.get(0));
				// measure(0, 0) uses UNSPECIFIED in both directions, which gives the label's
				// natural text width.
				holder.poiTop.measure(0, 0);;
				int width = holder.poiTop.getMeasuredWidth();
				RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width,(int)ViewUtils.dpToPx(activity, 23));
				if(bean.left1 ==0){					
					Random rand = new Random();
					int x = rand.nextInt(randomSize);
					// Keeps the label on screen. For example, with width 1080, margin 30 and label
					// width 200: x = 900 gives 900 + 200 + 30 = 1130 > 1050, so left is 850; x =
					// 100 gives left 130.
					if(x+width+defaultMargin>screenWidth-defaultMargin){
						bean.left1 =  screenWidth-defaultMargin-width;
						bean.right1 =  screenWidth-defaultMargin;
					}else{
						bean.left1 = defaultMargin+x;
						bean.right1 =  screenWidth-defaultMargin;
					}
				}
				// The top label sits 50 dp below the top of the row and is 23 dp tall.
				params.setMargins(bean.left1, (int)ViewUtils.dpToPx(activity, 50), bean.right1, 0);
				holder.poiTop.setLayoutParams(params);
			}else{
				holder.poiTop.setVisibility(View.GONE);
			}
			if(bean.pois.size()>1){
				holder.poiBottom.setVisibility(View.VISIBLE);
				holder.poiBottom.setText(bean.pois.get(1));
				holder.poiBottom.measure(0, 0);;
				int width = holder.poiBottom.getMeasuredWidth();
				RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width,(int)ViewUtils.dpToPx(activity, 23));
				if(bean.left2 ==0){					
					Random rand = new Random();
					int x = rand.nextInt(randomSize);
					if(x+width+defaultMargin>screenWidth-defaultMargin){
						bean.left2 =  screenWidth-defaultMargin-width;
						bean.right2 =  screenWidth-defaultMargin;
					}else{
						bean.left2 = defaultMargin+x;
						bean.right2 =  screenWidth-defaultMargin;
					}
				}
				// The second label is aligned to the cover's bottom and raised by 70 dp, with the
				// same random-offset rule as the first.
				params.addRule(RelativeLayout.ALIGN_BOTTOM,R.id.travel_home_image);
				params.setMargins(bean.left2, 0, bean.right2, (int)ViewUtils.dpToPx(activity, 70));
				holder.poiBottom.setLayoutParams(params);
				
			}else{
				holder.poiBottom.setVisibility(View.GONE);
			}
		}
		
		/**
		 * Joins "精选玩法", the city and the tags with " • " and drops one trailing separator. For
		 * example, an essential entry in city C with tag t gives "精选玩法 • C • t", and a bare bean
		 * gives "".
		 */
		public String getSubTitle(TravelBean bean){
			StringBuilder builder = new StringBuilder();
			if(bean.isEssential){
				builder.append("精选玩法");
			}
			if(builder.length()>0){
				builder.append(" • ");
			}
			if(bean.cityName != null){
				builder.append(bean.cityName);
			}
			if(builder.length()>0){
				builder.append(" • ");
			}
			if(bean.tags !=null && bean.tags.size()>0){
				for(int i=0;i<bean.tags.size();i++){
					builder.append(bean.tags.get(i));
					if(i<bean.tags.size()-1){
						builder.append(" • ");
					}
				}
			}
			String str = builder.toString();
			if(str.endsWith(" • ")){
				return str.substring(0,str.length()-3);
			}
			return str;
		}
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			TravelViewHolder viewHolder = null;
			// Standard holder reuse: holders are made only for new rows, and a recycled view
			// brings back the holder stored in its tag.
			if (convertView == null) {
				convertView = LayoutInflater.from(getContext()).inflate(R.layout.index_travel_list_item_layout, null);
				viewHolder = new TravelViewHolder(convertView);
				convertView.setTag(viewHolder);
			}else{
				viewHolder = (TravelViewHolder)convertView.getTag();
			}
			TravelBean bean = (TravelBean)getItem(position);
			setItemView(viewHolder, bean,position);
			return convertView;
		}
		
	}
	

	/**
	 * POSTs the author name and follow type to user/focusUser.html; the reply goes to a listener
	 * given the bean and button, and errors go to one given the button.
	 */
	private void requestFollow(String type,final TravelBean bean ,final Button button){
		
		HashMap<String, String> params = Maps.newHashMap();
        params.put("authorName", bean.author.name);
        params.put("type", type);
        RequestBuilder builder = RequestBuilder.forActivity(getBaseActivity());
		builder.setResponseClass(Object.class).setMethod(RequestBuilder.HttpMethod.POST)
		.setListener(new AuthorFollowResponseListener(this,bean,button))
		.setErrorCallback(new ButtonErrorListener(this, button))
		.setParams(params)
		.setPath("user/focusUser.html");
		GsonRequest<Object> gsonRequest = builder.build();
		requestQueue.add(gsonRequest);
	}

	@Override
	public void onResume() {
		super.onResume();
		
		resumed = true;
		// Restarts auto-scroll only if none is running and there is more than one banner.
		if (timer == null && banners != null && banners.size() > 1) {
			startAutoScroll();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		resumed = false;
		// Stopping the timer here means ticks never arrive while the fragment is paused.
		stopAutoScroll();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	

	@Override
	protected void resetOnPullDown(){
		ProgressBar progressBar = (ProgressBar) ViewUtils.findViewById(headerView,
				R.id.index_travel_progressbar);
		progressBar.setVisibility(View.VISIBLE);
		TextView textView =  (TextView) ViewUtils.findViewById(headerView,
				R.id.index_travel_text);
		textView.setText("加载中...");
		ImageView imageView = (ImageView) ViewUtils.findViewById(headerView,
				R.id.index_travel_load_failed_icon);
		imageView.setVisibility(View.GONE);
		
		String path = ApiPaths.adsConfigPath;
		String url = String.format("%s%s", ApiPaths.baseUrl,path);
		request = new CityParamsRequest(this,Request.Method.POST, url,
				new AdsConfigResponseListener(this),
				new AdsConfigErrorListener(this));
		// Volley cancels queued requests whose tag equals this URL string before the new request
		// is queued.
		requestQueue.cancelAll(url);
		requestQueue.add(request);
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// List positions include header views, so the header count is subtracted; for example,
		// position 3 with two headers opens item 1. The detail screen is started with request code
		// 14.
		int headerViewsCount = mPullToRefreshListView.getRefreshableView().getHeaderViewsCount();
		trackEvent("home_travel_reports");
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("travelapp://travelinfo"));
		intent.putExtra("travelId", ""+ adapter.getItem(position-headerViewsCount).id);
		startActivityForResult(intent, 14);
	}
}
