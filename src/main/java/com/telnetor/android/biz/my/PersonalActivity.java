/*
 * Runs the "my" (personal center) screen. It shows the user's header card, a row of counters, and
 * menu entries whose visibility follows the h5Url map in the chat manager's travel config.
 * onCreate lays out and wires the views, then, only when a token exists, posts a profile refresh.
 * loadUserProfile sends a POST whose success and error go to profileListener and taskListener.
 * bindUserProfile turns userProfile into the header. The login round trip uses request code 20 and
 * ends in a reload; logout clears the token and cookies and broadcasts a logout action.
 */
package com.telnetor.android.biz.my;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.telnetor.android.R;
import com.telnetor.android.app.ApiPaths;
import com.telnetor.android.app.CBKApplication;
import com.telnetor.android.biz.model.UserProfile;
import com.telnetor.android.biz.my.bean.UserInfoBean;
import com.telnetor.android.core.BaseActivity;
import com.telnetor.android.image.ImageLoaderManager;
import com.telnetor.android.net.FillUserInfoTask;
import com.telnetor.android.net.GsonRequest;
import com.telnetor.android.net.RequestBuilder;
import com.telnetor.android.prefs.TokenStore;
import com.telnetor.android.util.BitmapUtils;
import com.telnetor.android.util.Logger;
import com.telnetor.android.util.ViewUtils;
import com.telnetor.android.widget.CircleImageView;
import com.telnetor.android.widget.LFImageButton;
import com.google.common.collect.Maps;

import java.util.HashMap;
import java.util.Map;

/**
 * 个人中心
 */
public class PersonalActivity extends BaseActivity implements FillUserInfoTask.UserInfoCallback {

	// Views
	protected CircleImageView headImage;
	protected TextView headName;
	protected Button headType;
	protected TextView headIntroduce;
    /**
     * Container used as the anchor for the loading view and as the view that posts the delayed
     * first refresh; assigned in initViews.
     */
    LinearLayout myLayout;

	protected ApplyDialog applyDialog;
	/**
	 * bindUserProfile does nothing while this is null. addHeadDataItems reads its counters without
	 * a null check, so it may only run once a profile is present.
	 */
	protected UserProfile userProfile;

	// Listeners
	View.OnClickListener clickListener = new PersonalActivityClickListener(this);

	// Handlers and receivers
	protected Handler handler = new PersonalActivityHandler(this);
	protected Response.Listener<UserProfile> profileListener = new PersonalActivityProfileListener(this);
	protected GsonRequest.ErrorCallback taskListener = new PersonalActivityErrorCallback(this);
	/**
	 * Final, so the same instance is registered in registerUpdateReceiver and unregistered in
	 * onUserInfo and onDestroy.
	 */
	protected final BroadcastReceiver updateReceiver = new PersonalActivityUserProfileReceiver(this);

	/**
	 * Popup about becoming an experiencer. It is created full-screen, then resized to 90% of the
	 * screen width and its content height.
	 */
	class ApplyDialog extends PopupWindow {
		public ApplyDialog() {
			super(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			View view = View.inflate(PersonalActivity.this, R.layout.layout_user_apply_dialog, null);
			setContentView(view);
			view.findViewById(R.id.lfib_dismiss).setOnClickListener(new PersonalActivityDismissClickListener(this, PersonalActivity.this));
			view.findViewById(R.id.btn_apply).setOnClickListener(new PersonalActivityApplyDesignerClickListener(this, PersonalActivity.this));
			TextView tvApply1 = (TextView) view.findViewById(R.id.tv_user_apply_title_1);
			TextView tvApply2 = (TextView) view.findViewById(R.id.tv_user_apply_title_2);
			Spannable span = new SpannableString("成为体验师有啥好处");
			// The span indices cut the nine-character literal into three parts: characters 0-3 at
			// 32px, characters 4-6 at 38px, and the last two at the TextView's own size.
			span.setSpan(new AbsoluteSizeSpan(32), 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			span.setSpan(new AbsoluteSizeSpan(38), 4, 7, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			tvApply1.setText(span);
			// This text comes from resources, and the spans assume it has at least 8 characters. A
			// shorter translation would make setSpan throw IndexOutOfBoundsException.
			span = new SpannableString(getResources().getString(R.string.user_apply_hint_4));
			span.setSpan(new AbsoluteSizeSpan(32), 0, 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			span.setSpan(new AbsoluteSizeSpan(38), 6, 8, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			tvApply2.setText(span);
			// Multiplies before dividing, so integer division loses no precision. For example,
			// 1080px wide gives 1080*9/10 = 972px.
			setWidth(getResources().getDisplayMetrics().widthPixels * 9 / 10);
			setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
			setFocusable(true);
			// Focusable but not outside-touchable, so a tap outside does not close the popup; the
			// lfib_dismiss button is the way out.
			setOutsideTouchable(false);
			setBackgroundDrawable(null);
			setAnimationStyle(R.style.FadeAnimation);
		}

		public void show(View view) {
			// Centered on the screen and shifted 45 pixels down from center.
			showAtLocation(view, Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL, 0, 45);
		}

		@Override
		public void dismiss() {
			super.dismiss();
		}
	}

	/**
	 * Rebuilds the counter row from userProfile. removeAllViews first keeps repeated binds from
	 * stacking duplicate items.
	 */
	private void addHeadDataItems() {
		
		LayoutInflater inflater = LayoutInflater.from(this);
		ViewUtils.findViewById(this, R.id.head_divider).setVisibility(View.VISIBLE);
		LinearLayout vipLayout = (LinearLayout) ViewUtils.findViewById(this, R.id.vip_layout);
		vipLayout.removeAllViews();
		vipLayout.setVisibility(View.VISIBLE);
		
		String[] titles = { "体验", "关注", "粉丝", "被赞" };
		// Must stay index-aligned with titles, so that titles[i] labels datas[i].
		int[] datas = { userProfile.travelNum, userProfile.focusNum, userProfile.fansNum, userProfile.likeNum };
		
		// The bound 4 is hardcoded and must match the length of both arrays.
		for (int i = 0; i < 4; i++) {
			View view = inflater.inflate(R.layout.personal_head_data_item, null);
			TextView title = (TextView) ViewUtils.findViewById(view, R.id.title);
			title.setText(titles[i]);
			TextView count = (TextView) ViewUtils.findViewById(view, R.id.count);
			count.setText(datas[i] + "");
            // Only the first two items, index 0 and index 1, get the highlight color and a click
            // handler; the other two stay passive.
            if(i == 0){
                title.setTextColor(getResources().getColor(R.color.my_page_text_color));
                count.setTextColor(getResources().getColor(R.color.my_page_text_color));
                view.setOnClickListener(new PersonalTravelsClickListener(this));
            }
            if(i == 1){
                title.setTextColor(getResources().getColor(R.color.my_page_text_color));
                count.setTextColor(getResources().getColor(R.color.my_page_text_color));
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent(PersonalActivity.this,FocusListActivity.class));
                    }
                });
            }
			// Weight 1 on every item, so the four items split the row width equally.
			view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
			vipLayout.addView(view);
		}
	}

	/**
	 * Without a token, opens the login deep link with request code 20; onActivityResult watches
	 * that code to reload the profile. With a token, opens the web deep link, passing url and name
	 * as extras unchecked.
	 */
	final void openUrl(String url,String name) {
        if (!((TokenStore) getService("account")).hasToken()) {
            startActivityForResult(new Intent(Intent.ACTION_VIEW, Uri.parse("telnetor://login")), 20);
            ViewUtils.showToast(this, "请先登录");
        }else{
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("telnetor://web"));
            Logger.info("=====url===" + url );
            intent.putExtra("url", url);
            intent.putExtra("title", name);
            startActivity(intent);
        }
	}

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Reloads only after a successful return from the login started with code 20; any other
		// result is ignored.
		if(resultCode == Activity.RESULT_OK && requestCode == 20){
			loadUserProfile();
		}
	}
	
	/**
	 * Binds the header and menu views and routes their clicks to the shared clickListener. It then
	 * shows or hides config-driven entries and labels the header for logged-out users.
	 */
	private void initViews() {
		LFImageButton lfLeft = ((LFImageButton) ViewUtils.findViewById(this, R.id.lfib_navigation_bar_left));
		lfLeft.setVisibility(View.VISIBLE);
		lfLeft.setOnClickListener(clickListener);
		TextView mTvNavTitle = ((TextView) ViewUtils.findViewById(this, R.id.tv_navigation_bar_title));
		mTvNavTitle.setText("我的");
		mTvNavTitle.setVisibility(View.VISIBLE);
        myLayout = (LinearLayout) ViewUtils.findViewById(this, R.id.my_layout);
		TextView myOrder = (TextView) ViewUtils.findViewById(this, R.id.my_order);
		myOrder.setOnClickListener(clickListener);
		TextView myFreeTravel = (TextView) ViewUtils.findViewById(this, R.id.my_free_travel);
		myFreeTravel.setOnClickListener(clickListener);
		TextView myTravel = (TextView) ViewUtils.findViewById(this, R.id.my_travel);
		myTravel.setOnClickListener(clickListener);
		TextView myCollect = (TextView) ViewUtils.findViewById(this, R.id.my_collect);
		myCollect.setOnClickListener(clickListener);
		headImage = (CircleImageView) ViewUtils.findViewById(this, R.id.head_image);
		headName = (TextView) ViewUtils.findViewById(this, R.id.head_name);
		headType = (Button) ViewUtils.findViewById(this, R.id.head_type);
		headIntroduce = (TextView) ViewUtils.findViewById(this, R.id.head_introduce);
		RelativeLayout headTopLayout = (RelativeLayout) ViewUtils.findViewById(this, R.id.head_top_layout);
		headTopLayout.setOnClickListener(clickListener);
        TextView mySetting = (TextView) ViewUtils.findViewById(this, R.id.my_setting);
        mySetting.setOnClickListener(clickListener);
        // Stays null when there is no travel config; every config-gated entry below then takes its
        // hidden branch.
        Map<String, String> properties = null;


        if (CBKApplication.getInstance().getChatManager().getTravelConfig() != null) {
            properties = CBKApplication.getInstance().getChatManager().getTravelConfig().h5Url;
        }
        View divider2 = ViewUtils.findViewById(this, R.id.my_travel_divider2);
        // The free-travel entry and its divider appear only when "mySignUp" maps to a non-empty
        // value.
        if(properties != null && properties.containsKey("mySignUp") && !TextUtils.isEmpty(properties.get("mySignUp"))){
            myFreeTravel.setVisibility(View.VISIBLE);
            divider2.setVisibility(View.VISIBLE);
        }else{
            myFreeTravel.setVisibility(View.GONE);
            divider2.setVisibility(View.GONE);
        }
        //我的订单
        LinearLayout myOrderLayout = (LinearLayout)ViewUtils.findViewById(this, R.id.my_order_layout);
        // The order entry shows if any of "order", "myHongbao" or "myJifen" is non-empty.
        // Otherwise the whole order layout is hidden.
        if(properties != null && ((properties.containsKey("order") && !TextUtils.isEmpty(properties.get("order"))) || (properties.containsKey("myHongbao") && !TextUtils.isEmpty(properties.get("myHongbao"))) || (properties.containsKey("myJifen") && !TextUtils.isEmpty(properties.get("myJifen")))) ){
            myOrder.setVisibility(View.VISIBLE);
        }else{
            myOrderLayout.setVisibility(View.GONE);
        }
        //红包
        TextView myHongbao = (TextView)ViewUtils.findViewById(this, R.id.my_hongbao);
        myHongbao.setOnClickListener(clickListener);
        View divider5 = ViewUtils.findViewById(this, R.id.my_order_divider2);
        // The red-packet entry and its divider follow a non-empty "myHongbao".
        if(properties != null && properties.containsKey("myHongbao") && !TextUtils.isEmpty(properties.get("myHongbao"))){
            myHongbao.setVisibility(View.VISIBLE);
            divider5.setVisibility(View.VISIBLE);
        }else{
            myHongbao.setVisibility(View.GONE);
            divider5.setVisibility(View.GONE);
        }
        TextView myJifen = (TextView)ViewUtils.findViewById(this,R.id.my_jifen);
        myJifen.setOnClickListener(clickListener);
        View divider4 = ViewUtils.findViewById(this, R.id.my_order_divider4);
        // The points entry and its divider follow a non-empty "myJifen".
        if(properties != null && properties.containsKey("myJifen") && !TextUtils.isEmpty(properties.get("myJifen"))){
            myJifen.setVisibility(View.VISIBLE);
            divider4.setVisibility(View.VISIBLE);
        }else{
            myJifen.setVisibility(View.GONE);
            divider4.setVisibility(View.GONE);
        }
		// Placeholder name for logged-out users; bindUserProfile overwrites it after a profile
		// loads.
		if(!((TokenStore) getService("account")).hasToken()){
			headName.setText("未登录");
		}
	}

	final void loadUserProfile() {
		// Used only for logging and as the cancelAll tag; the request itself targets the path set
		// on the builder.
		String url = String.format("%s%s", ApiPaths.baseUrl, ApiPaths.myPropertiesPath);
		HashMap<String, String> map = Maps.newHashMap();
		Logger.info("=====url===" + url );
		RequestBuilder builder = RequestBuilder.forActivity(this);
		// POST with an empty parameter map. The parsed UserProfile goes to profileListener and
		// failures go to taskListener.
		builder.setResponseClass(UserProfile.class).setMethod(RequestBuilder.HttpMethod.POST).setListener(profileListener).setErrorCallback(taskListener).setParams(map).setPath("user/myProperties.html");
		GsonRequest request = builder.build();
		// Cancels queued requests tagged with url before adding this one, so repeated calls do not
		// pile up.
		volleyQueue.cancelAll(url);
		volleyQueue.add(request);
		// The loading view over myLayout is dismissed in bindUserProfile.
		loadingView().show(myLayout);
	}

	/**
	 * Clears the chat user info and stored token, then every WebView cookie, so web pages lose the
	 * session too.
	 */
	final void logout() {

        CBKApplication.getInstance().getChatManager().clearUserInfo();
        CBKApplication.getInstance().getDataStore().clearToken();

        // createInstance must run before getInstance; otherwise CookieSyncManager.getInstance
        // throws.
        CookieSyncManager.createInstance(this);
        CookieSyncManager.getInstance().startSync();
        CookieManager.getInstance().removeSessionCookie();
        CookieManager.getInstance().removeAllCookie();
        CookieSyncManager.getInstance().sync();

        Logger.info("==BizConst.ACTION_UPATE_LOGOUT===com.telnetor.android.logout");
        // Resets the header only if the token is now actually gone.
        if(!((TokenStore) getService("account")).hasToken()){
            headName.setText("未登录");
        }
		// Broadcasts the logout action so other screens listening for it can react.
		sendBroadcast(new Intent("com.telnetor.android.logout"));
	}

	final void bindUserProfile() {
		// Dismissed before the null check, so the spinner also goes away when no profile arrived.
		loadingView().dismiss();
		if (userProfile != null) {
			// Requests the C300-size variant of the author image through the shared image loader.
			headImage.setImageUrl(BitmapUtils.appendSizeSuffix(userProfile.authorImage, BitmapUtils.ImageSize.C300), ImageLoaderManager.getInstance().getImageLoader());
			headName.setText(userProfile.authorName);
			if(!TextUtils.isEmpty(userProfile.authorIntroduction)){
				headIntroduce.setText(userProfile.authorIntroduction);
				headIntroduce.setVisibility(View.VISIBLE);
			}else{
				headIntroduce.setText("暂无个性签名");
				headIntroduce.setVisibility(View.VISIBLE);
			}
			headType.setVisibility(View.VISIBLE);
            View divider = ViewUtils.findViewById(this, R.id.my_travel_divider1);
			// Users with titleLevel 1 or applyStatus 1 get the counters row, a non-clickable title
			// badge and the travel entries. Everyone else gets a clickable "apply to become an
			// experiencer" button.
			if (userProfile.titleLevel == 1 || userProfile.applyStatus == 1) {
				addHeadDataItems();
				headType.setText(userProfile.authorTitle);
				headType.setClickable(false);
                ((TextView) ViewUtils.findViewById(this, R.id.my_travel)).setVisibility(View.VISIBLE);
                ViewUtils.findViewById(this, R.id.my_travel_layout).setVisibility(View.VISIBLE);
                divider.setVisibility(View.VISIBLE);
			} else {
				headType.setText("申请成为体验师");
				headType.setClickable(true);
				headType.setOnClickListener(clickListener);
                ((TextView) ViewUtils.findViewById(this, R.id.my_travel)).setVisibility(View.GONE);
                divider.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public void onUserInfo(UserInfoBean userInfo) {
		Logger.info("======updateUserInfo===" + userInfo);
		if (userInfo != null) {
			unregisterReceiver(updateReceiver);
			sendBroadcast(new Intent("com.telnetor.android.updateUserProfile"));
			registerUpdateReceiver();
		}
        loadUserProfile();
		loadingView().dismiss();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.personal_layout);
		initViews();
        Logger.info("=====((AccountService) getService(ACCOUNT_SERVICE)).hasLogin()===" +  ((TokenStore) getService("account")).hasToken());
		if (((TokenStore) getService("account")).hasToken()) {
            // The first refresh is posted 50ms later on myLayout, and only with a token;
            // logged-out users keep the placeholder header.
            myLayout.postDelayed(new PersonalActivityRefreshRunnable(this), 50);

		}
		// Registered regardless of login state, which pairs it with the unconditional unregister
		// in onDestroy.
		registerUpdateReceiver();

	}

	private void registerUpdateReceiver() {
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.telnetor.android.updateUserProfile");
		registerReceiver(updateReceiver, filter);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Matches the registration made in onCreate or re-made in onUserInfo.
		unregisterReceiver(updateReceiver);
	}
}
