/*
 * Drives the personal-centre screen. initViews binds the views, hides menu rows whose H5 links are
 * missing from the travel config and, when a token exists, schedules loadUserProfile.
 * loadUserProfile sends a Volley POST whose listeners take the response, and refreshUserInfo fills
 * the header from the shared userInfo field. Level-1 or applied users get the counters row and
 * growth value; other users get the apply button. A receiver registered at the end of initViews
 * and removed in onDestroy reloads the profile on login or update and resets the header on logout.
 * Pages that need a login first open the login screen with request code 20, and a successful
 * return reloads the profile.
 */
package com.telnetor.android.biz.my.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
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

import com.android.volley.Request;
import com.telnetor.android.R;
import com.telnetor.android.app.ApiPaths;
import com.telnetor.android.app.CBKApplication;
import com.telnetor.android.base.BaseFragment;
import com.telnetor.android.biz.my.bean.UserInfoBean;
import com.telnetor.android.image.ImageLoaderManager;
import com.telnetor.android.net.ApiStringRequest;
import com.telnetor.android.prefs.TokenStore;
import com.telnetor.android.util.BitmapUtils;
import com.telnetor.android.util.Logger;
import com.telnetor.android.util.PreferenceStore;
import com.telnetor.android.util.ViewUtils;
import com.telnetor.android.widget.CircleImageView;
import com.telnetor.android.widget.LFImageButton;
import com.google.common.collect.Maps;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

import java.util.Map;

/**
 * 个人中心
 */
public class MyFragment extends BaseFragment {

	/**
	 * Header views are bound once in initViews. refreshUserInfo and logout rewrite their text,
	 * visibility and drawables, so both need initViews to have run first.
	 */
	protected CircleImageView headImage;
	protected TextView headName;
	protected Button headType;
	protected TextView headIntroduce;
	/**
	 * Holds the latest loaded profile and is null until one arrives. openGroupChat and
	 * refreshUserInfo check it for null before reading it, while fillDataItems relies on its
	 * caller having done so.
	 */
	protected UserInfoBean userInfo;
	protected ApplyDialog applyDialog;
	/**
	 * The root of the inflated layout, kept so that fillDataItems, logout and refreshUserInfo can
	 * look up views by id later.
	 */
	View rootView;

	LinearLayout myLayout;

    /**
     * One listener instance is shared by most clickable views set up in initViews and
     * refreshUserInfo, and it is given this fragment so it can reach the fragment's state.
     */
    View.OnClickListener clickListener = new MyFragmentClickListener(this);

	protected Handler handler = new MyFragmentRefreshHandler(this);

	/**
	 * A popup about the experience-designer application, with a dismiss button and an apply
	 * button. Both buttons are wired to listeners that also receive the fragment.
	 */
	class ApplyDialog extends PopupWindow {

		public ApplyDialog() {
			// The popup starts as MATCH_PARENT in both directions; its width and height are
			// replaced further down, once the content is set.
			super(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			View contentView = View.inflate(activity, R.layout.layout_user_apply_dialog, null);
			super.setContentView(contentView);
			TextView title1 = (TextView) contentView.findViewById(R.id.tv_user_apply_title_1);
			TextView title2 = (TextView) contentView.findViewById(R.id.tv_user_apply_title_2);
			contentView.findViewById(R.id.lfib_dismiss).setOnClickListener(new ApplyPopupCancelListener(this, MyFragment.this));
			contentView.findViewById(R.id.btn_apply).setOnClickListener(new ApplyPopupDesignerListener(this, MyFragment.this));

            SpannableString ss = new SpannableString("成为体验师有啥好处?");
            // The true flag makes the sizes dp values. Characters 0 to 6 get 17 and characters 7
            // and 8 get 21.
            ss.setSpan(new AbsoluteSizeSpan(17, true), 0, 7, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
            ss.setSpan(new AbsoluteSizeSpan(21, true), 7, 9, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
            title1.setText(ss);

            SpannableString ss2 = new SpannableString("怎么成为体验师");
            // Here the sizes are reversed: the first two characters get 21 and the remaining five
            // get 17, which covers all seven characters.
            ss2.setSpan(new AbsoluteSizeSpan(21, true), 0, 2, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
            ss2.setSpan(new AbsoluteSizeSpan(17, true), 2, 7, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
            title2.setText(ss2);
            // Integer arithmetic multiplies before it divides, so a 1080-pixel-wide screen gives
            // 1080*9/10 = 972 pixels; the height then wraps the content.
            this.setWidth(getResources().getDisplayMetrics().widthPixels * 9/10);
            this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            this.setFocusable(true);
            this.setOutsideTouchable(false);
            this.setBackgroundDrawable(null);
            this.setAnimationStyle(R.style.FadeAnimation);
		}

		public void showDialog(View parent) {
            // The popup is centred on the parent's window and shifted 45 pixels down by the y
            // offset.
            this.showAtLocation(parent, Gravity.CENTER, 0, 45);
		}

		@Override
		public void dismiss() {
            super.dismiss();
		}
	}

    /**
     * Opens an H5 page in the in-app web screen, but only when a token is stored. Without one it
     * starts the login screen for a result with request code 20. onActivityResult answers that by
     * reloading the profile, and the requested page is not opened afterwards.
     */
    void openH5Page(String url, String title) {
        boolean logined = ((TokenStore) this.getBaseActivity().getService("account")).hasToken();
        if (!logined) {
            Intent loginIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("telnetor://login"));
            startActivityForResult(loginIntent, 20);
            return;
        }
        Logger.info("======url==="+url);
        // A null or empty URL, such as a key missing from the h5Url map, opens nothing and gives
        // no feedback.
        if (!TextUtils.isEmpty(url)) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("telnetor://web"));
            Logger.info("=====url==="+url);
            intent.putExtra("url", url);
            intent.putExtra("title", title);
            startActivity(intent);
        }
    }

    /**
	 * 顶部数据信息
	 */
	private void fillDataItems() {
		LayoutInflater inflater = LayoutInflater.from(activity);
		View vip_divider = ViewUtils.findViewById(rootView, R.id.head_divider);

		vip_divider.setVisibility(View.VISIBLE);

		LinearLayout vip_data = (LinearLayout) ViewUtils.findViewById(rootView, R.id.vip_layout);

		// The counters row is rebuilt from scratch on each call; clearing it first keeps repeated
		// refreshes from stacking duplicate items.
		vip_data.removeAllViews();
		vip_data.setVisibility(View.VISIBLE);

		// Titles and counts are parallel arrays matched by index. The group-chat count starts at 0
		// and is replaced by the group's num only when the user has a group.
		String[] titles = { "足迹", "关注", "粉丝", "群聊" };
		int[] counts = { userInfo.poiNum, userInfo.focusNum, userInfo.fansNum,0};

		if(userInfo.imGroup != null){
			counts [3] = userInfo.imGroup.num;
		}

		// Items at indexes 0, 1 and 3 get the page text colour and a click handler; the item at
		// index 2 keeps the layout's default colours and has no handler.
		for (int i = 0; i < titles.length; i++) {
			View itemView = inflater.inflate(R.layout.personal_head_data_item, null);
			TextView titleView = (TextView) ViewUtils.findViewById(itemView, R.id.title);
			titleView.setText(titles[i]);
			TextView countView = (TextView) ViewUtils.findViewById(itemView, R.id.count);
			countView.setText(counts[i] + "");

			if (i == 0) {
				titleView.setTextColor(getResources().getColor(R.color.my_page_text_color));
				countView.setTextColor(getResources().getColor(R.color.my_page_text_color));
				itemView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The URL is read from userInfo at click time, so the handler uses
						// whatever profile the field holds when tapped.
						String url = userInfo.h5Url.get("foot");
						openH5Page(url, "我的足迹");
					}
				});
			}
			if (i == 1) {
				titleView.setTextColor(getResources().getColor(R.color.my_page_text_color));
				countView.setTextColor(getResources().getColor(R.color.my_page_text_color));
				itemView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
                        String url = userInfo.h5Url.get("focus");
						openH5Page(url, "我的关注");
					}
				});
			}

			if (i == 3) {
				titleView.setTextColor(getResources().getColor(R.color.my_page_text_color));
				countView.setTextColor(getResources().getColor(R.color.my_page_text_color));
				// Group taps go through GroupChatClickListener. It skips openGroupChat's
				// null-profile and connection checks and only guards against a missing group.
				itemView.setOnClickListener(new GroupChatClickListener(this));
			}

			// A weight of 1 on each of the four items splits the row's spare width evenly between
			// them.
			LinearLayout.LayoutParams weightParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
			itemView.setLayoutParams(weightParams);
			vip_data.addView(itemView);
		}
	}

	/**
	 * Opens the group chat after three guards, checked in order. With no profile yet it shows a
	 * loading toast. With no RongIM instance it broadcasts the rong connection action and shows a
	 * retry toast. With no group it returns silently.
	 */
	final void openGroupChat(){
		if (userInfo == null) {
			ViewUtils.showToast(activity, "正在请求数据...");
			return;
		}
		if (RongIM.getInstance() == null) {
			activity.sendBroadcast(new Intent("com.telnetor.android.connection.rong"));
			ViewUtils.showToast(activity, "服务器开小差了，正在连接...");
			return;
		}
		if(userInfo.imGroup == null){
			return;
		}
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("telnetor://chat_group"));
		intent.putExtra("groupId", userInfo.imGroup.groupId);
		intent.putExtra("groupName", userInfo.imGroup.groupName);
		intent.putExtra("authorId", userInfo.imGroup.groupOwner);
		if (RongIM.getInstance() != null) {
			RongIM.getInstance().getRongIMClient().clearMessagesUnreadStatus(RongIMClient.ConversationType.GROUP, userInfo.imGroup.groupId);
		}

		Intent intent2 = new Intent();
		intent2.setAction("com.telnetor.read.group.message");
		activity.sendBroadcast(intent2);

		startActivity(intent);
	}

	final void loadUserProfile() {
		// The endpoint is the base URL followed by the profile path, sent as a POST. The response
		// and any error go to UserInfoResponseListener and UserInfoErrorListener, which both
		// receive this fragment.
		String getUrl = String.format("%s%s", ApiPaths.baseUrl, ApiPaths.userProfilePath);
		Maps.newHashMap();
		ApiStringRequest softRequest = new ApiStringRequest(Request.Method.POST, getUrl,
				new UserInfoResponseListener(this), new UserInfoErrorListener(this));
		Logger.info("===url====="+getUrl);
		// Volley's cancelAll matches requests by tag, so this drops an earlier profile request
		// only if requests carry the URL as their tag; the new request is added either way.
		requestQueue.cancelAll(getUrl);
		requestQueue.add(softRequest);
	}

	/**
	 * Clears the chat user info, the stored wut value, the web cookie expiry, the token and all
	 * WebView cookies, then resets the header if no token remains.
	 */
	final void logout(){
		CBKApplication.getInstance().getChatManager().clearUserInfo();
		PreferenceStore.getInstance(activity).putString3("wut", "");
		PreferenceStore.getInstance(activity).putLong3("web_cookie_end_time", 0);
		CBKApplication.getInstance().getDataStore().clearToken();
		// CookieSyncManager.createInstance must run before getInstance, which throws otherwise.
		// startSync and sync bracket the cookie removal so that it is written to storage.
		CookieSyncManager.createInstance(activity);
		CookieSyncManager.getInstance().startSync();
		CookieManager.getInstance().removeSessionCookie();
		CookieManager.getInstance().removeAllCookie();
		CookieSyncManager.getInstance().sync();
		Logger.info("==BizConst.ACTION_UPATE_LOGOUT===com.telnetor.android.logout");
		// The header reset runs only if the account service reports no token after the clear
		// above. It shows the login prompt, hides the introduction, apply button, travel row and
		// counters row, and restores the default avatar.
		boolean logined = ((TokenStore) this.getBaseActivity().getService("account")).hasToken();
		if (!logined) {
			headName.setText("点击登录");
			headIntroduce.setVisibility(View.GONE);
			headType.setVisibility(View.GONE);
			RelativeLayout my_travel_layout = (RelativeLayout) ViewUtils.findViewById(rootView, R.id.my_travel_layout);
			my_travel_layout.setVisibility(View.GONE);
			View travel_divider1 = ViewUtils.findViewById(rootView, R.id.my_travel_divider1);
			travel_divider1.setVisibility(View.GONE);
			headImage.setImageBitmap(BitmapFactory.decodeResource(getResources(),R.drawable.head_default_icon));
			View head_divider = ViewUtils.findViewById(rootView, R.id.head_divider);
			head_divider.setVisibility(View.VISIBLE);
			final LinearLayout vip_data = (LinearLayout) ViewUtils.findViewById(rootView, R.id.vip_layout);
			vip_data.setVisibility(View.GONE);
		}
		// The points, the growth value and the name badge are cleared whatever the token check
		// found.
		TextView my_jifen_count = (TextView) ViewUtils.findViewById(rootView,R.id.my_jifen_count);
		my_jifen_count.setText("");
		TextView head_grow_value = (TextView) ViewUtils.findViewById(rootView,R.id.head_grow_value);
		head_grow_value.setText("");
		headName.setCompoundDrawables(null,null,null,null);
	}

	/**
	 * 填充用户数据
	 */
	final void refreshUserInfo()
    {
		// The loading view is dismissed first, even when userInfo is null and nothing else on the
		// screen changes.
		getBaseActivity().loadingView().dismiss();
		if (userInfo != null)
        {
			if (!TextUtils.isEmpty(userInfo.icon))
            {
				// The avatar is requested with the C300 size suffix, and AvatarImageListener
				// receives the image when the loader delivers it.
				ImageLoaderManager.getInstance().getImageLoader().get(BitmapUtils.appendSizeSuffix(userInfo.icon, BitmapUtils.ImageSize.C300),
						new AvatarImageListener(this));
			}
			headName.setText(userInfo.nickname);

			// The introduction is always made visible, with a placeholder text when the profile
			// has none.
			if (!TextUtils.isEmpty(userInfo.introduction))
            {
				headIntroduce.setText(userInfo.introduction);
				headIntroduce.setVisibility(View.VISIBLE);
			} else
            {
				headIntroduce.setText("暂无个性签名");
				headIntroduce.setVisibility(View.VISIBLE);
			}
			View travel_divider1 = ViewUtils.findViewById(rootView, R.id.my_travel_divider1);
			// Points are shown only when above zero; for example, 120 becomes "120贝". At zero the
			// previous text stays, which logout sets to empty.
			if(userInfo.jifenNum > 0 ){
				TextView my_jifen_count = (TextView) ViewUtils.findViewById(rootView,R.id.my_jifen_count);
				my_jifen_count.setText(userInfo.jifenNum+"贝");
			}
			// The apply button is hidden first and shown again only in the else branch below.
			headType.setVisibility(View.GONE);
			// Level-1 users and users whose apply status is 1 get the counters row, growth value
			// and travel row. For example, titleLevel 0 with applyStatus 1 takes this branch but
			// gets no badge icon.
			if (userInfo.titleLevel == 1 || userInfo.applyStatus == 1) {
				fillDataItems();
				TextView head_grow_value = (TextView) ViewUtils.findViewById(rootView,R.id.head_grow_value);
                Logger.info("=====userProfile.titleLevel==="+userInfo.titleLevel);
				if(userInfo.titleLevel == 1){
					Drawable drawable = getResources().getDrawable(R.drawable.experience_desiger_icon);
					// setCompoundDrawables needs explicit bounds, so the badge is sized to its
					// minimum width and height before it is placed to the right of the name.
					drawable.setBounds(0, 0,drawable.getMinimumWidth(),drawable.getMinimumHeight());
					headName.setCompoundDrawables(null, null, drawable, null);
					headName.setCompoundDrawablePadding(getResources().getDimensionPixelOffset(R.dimen.margin_size_3));
				}

				head_grow_value.setVisibility(View.VISIBLE);
				head_grow_value.setText("(成长值：" + userInfo.contribution + "分)");
				head_grow_value.setOnClickListener(clickListener);

				RelativeLayout my_travel_layout = (RelativeLayout) ViewUtils.findViewById(rootView, R.id.my_travel_layout);
				my_travel_layout.setVisibility(View.VISIBLE);
				travel_divider1.setVisibility(View.VISIBLE);
				TextView my_travel_count = (TextView) ViewUtils.findViewById(rootView, R.id.my_travel_count);
				my_travel_count.setText(userInfo.travelNum + "");
			} else {
				// Other users see the apply button, clickable through the shared listener, and the
				// travel row and its divider are hidden.
				headType.setVisibility(View.VISIBLE);
				headType.setClickable(true);
				headType.setOnClickListener(clickListener);
				RelativeLayout my_travel_layout = (RelativeLayout) ViewUtils.findViewById(rootView, R.id.my_travel_layout);
				my_travel_layout.setVisibility(View.GONE);
				travel_divider1.setVisibility(View.GONE);
			}
		}

	}

	/**
	 * Registers the receiver on the activity for the profile-update, logout and login actions.
	 * onDestroy unregisters this same receiver, so each registration is paired with that call.
	 */
	private void registerUserReceiver() {
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.telnetor.android.updateUserProfile");
		intentFilter.addAction("com.telnetor.android.logout");			//登出
		intentFilter.addAction("com.telnetor.android.login");			//登入
		activity.registerReceiver(this.userReceiver, intentFilter);
	}

    /**
     * Field initialisers run when the fragment is constructed, so the receiver exists before
     * initViews registers it, even though it is declared below that method.
     */
    protected final BroadcastReceiver userReceiver = new UserInfoReceiver(this);

	@Override
	protected int getLayout()
	{
		return R.layout.personal_layout;
	}

	@Override
	protected void initViews(View view)
    {

		rootView = view;
		LFImageButton naviBackBtn = (LFImageButton) ViewUtils.findViewById(view, R.id.lfib_navigation_bar_left);
		naviBackBtn.setVisibility(View.GONE);
		naviBackBtn.setOnClickListener(clickListener);
		TextView naviBackTitle = (TextView) ViewUtils.findViewById(view, R.id.tv_navigation_bar_title);
		naviBackTitle.setText("我的");
		naviBackTitle.setVisibility(View.VISIBLE);

		myLayout = (LinearLayout) ViewUtils.findViewById(view, R.id.my_layout);

		TextView my_order = (TextView) ViewUtils.findViewById(view, R.id.my_order);
		my_order.setOnClickListener(clickListener);

		final TextView my_free_travel = (TextView) ViewUtils.findViewById(view, R.id.my_free_travel);
		my_free_travel.setOnClickListener(clickListener);

		View my_activity_layout = ViewUtils.findViewById(view, R.id.my_activity_layout);		//活动
		my_activity_layout.setOnClickListener(clickListener);

		RelativeLayout my_travel_layout = (RelativeLayout) ViewUtils.findViewById(view, R.id.my_travel_layout);		//旅友圈
        my_travel_layout.setOnClickListener(clickListener);

		TextView my_collect = (TextView) ViewUtils.findViewById(view, R.id.my_collect);		//收藏
		my_collect.setOnClickListener(clickListener);

		headImage = (CircleImageView) ViewUtils.findViewById(view, R.id.head_image);
		headImage.setOnClickListener(clickListener);
		headName = (TextView) ViewUtils.findViewById(view, R.id.head_name);
		headType = (Button) ViewUtils.findViewById(view, R.id.head_type);
		headIntroduce = (TextView) ViewUtils.findViewById(view, R.id.head_introduce);

        RelativeLayout head_top_layout = (RelativeLayout)ViewUtils.findViewById(view, R.id.head_top_layout);
        head_top_layout.setOnClickListener(clickListener);

		TextView my_setting = (TextView) ViewUtils.findViewById(view, R.id.my_setting);
		my_setting.setOnClickListener(clickListener);

        // H5 links from the travel config decide which menu rows appear. A missing config leaves
        // urls null, which hides every row that depends on it.
        Map<String, String> urls = null;
        if (CBKApplication.getInstance().getChatManager().getTravelConfig() != null) {
            urls = CBKApplication.getInstance().getChatManager().getTravelConfig().h5Url;
        }
        Logger.info("=====urls===" + urls);
        View my_travel_divider2 = ViewUtils.findViewById(view, R.id.my_travel_divider2);
        // The free-travel row and its divider need a non-empty mySignUp link.
        if (urls != null && urls.containsKey("mySignUp") && !TextUtils.isEmpty(urls.get("mySignUp"))) {
            my_free_travel.setVisibility(View.VISIBLE);
            my_travel_divider2.setVisibility(View.VISIBLE);
        } else {
            my_free_travel.setVisibility(View.GONE);
            my_travel_divider2.setVisibility(View.GONE);
        }

        LinearLayout my_order_layout = (LinearLayout) ViewUtils.findViewById(view, R.id.my_order_layout);
        // The order entry shows when any of order, myHongbao or myJifen is non-empty; for example,
        // setting only myJifen still shows it. If none is set, the whole order layout is hidden
        // instead.
        if (urls != null && ((urls.containsKey("order") && !TextUtils.isEmpty(urls.get("order"))) || (urls.containsKey("myHongbao") && !TextUtils.isEmpty(urls.get("myHongbao")))
                || (urls.containsKey("myJifen") && !TextUtils.isEmpty((urls.get("myJifen")))))) {
            my_order.setVisibility(View.VISIBLE);
        } else {
            my_order_layout.setVisibility(View.GONE);
        }

        // The myHongbao row and the myJifen row below each show, together with its divider, only
        // when its own link is non-empty.
        TextView my_hongbao = (TextView) ViewUtils.findViewById(view, R.id.my_hongbao);
        my_hongbao.setOnClickListener(clickListener);
        View my_order_divider2 = ViewUtils.findViewById(view, R.id.my_order_divider2);
        if (urls != null && (urls.containsKey("myHongbao") && !TextUtils.isEmpty(urls.get("myHongbao")))) {
            my_hongbao.setVisibility(View.VISIBLE);
            my_order_divider2.setVisibility(View.VISIBLE);
        } else {
            my_hongbao.setVisibility(View.GONE);
            my_order_divider2.setVisibility(View.GONE);
        }

        RelativeLayout my_jifen_layout = (RelativeLayout) ViewUtils.findViewById(view, R.id.my_jifen_layout);
        my_jifen_layout.setOnClickListener(clickListener);
        View my_order_divider4 = ViewUtils.findViewById(view, R.id.my_order_divider4);
        if (urls != null && (urls.containsKey("myJifen") && !TextUtils.isEmpty((urls.get("myJifen"))))) {
            my_jifen_layout.setVisibility(View.VISIBLE);
            my_order_divider4.setVisibility(View.VISIBLE);
        } else {
            my_jifen_layout.setVisibility(View.GONE);
            my_order_divider4.setVisibility(View.GONE);
        }

		// With a token, the profile load is posted to myLayout and runs on the UI thread 50 ms
		// later, after this setup has finished. Without one, the header invites a login.
		boolean logined = ((TokenStore) this.getBaseActivity().getService("account")).hasToken();
		if (!logined) {
			headName.setText("点击登录");
		}
		if (logined) {
            headName.setText("正在登录...");
			myLayout.postDelayed(new LoadProfileTask(this), 50);
		}

        // This view is looked up in the activity's view hierarchy, not in rootView.
        RelativeLayout group_layout = (RelativeLayout) ViewUtils.findViewById(activity, R.id.my_group_layout);
        group_layout.setOnClickListener(clickListener);

		registerUserReceiver();
	}

	@Override
	protected void initData() {

	}

	@Override
	public void clickView(View view) {

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 20 is the one openH5Page uses for login, and only a successful return
		// reloads the profile.
		if (resultCode == Activity.RESULT_OK && requestCode == 20) {
			loadUserProfile();
		}
	}

	@Override
	public void onDestroy()
    {
		super.onDestroy();
		// This undoes the registration made in initViews; unregistering a receiver that was never
		// registered throws IllegalArgumentException.
		activity.unregisterReceiver(this.userReceiver);
	}

	@Override
	public void onResume() {
		super.onResume();
	}
}
