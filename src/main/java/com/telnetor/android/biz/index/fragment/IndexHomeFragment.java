/*
 * Home screen fragment hosting a two-page pager (travel feed and follow feed) switched by a radio
 * tab group. It also has a hongbao title icon, an upload/apply entry and, when debug logging is
 * enabled, a server picker. initViews wires views and listeners, and clickView dispatches taps by
 * view id. The small listener classes in this package read and drive its package-private fields.
 * Picking a different server calls logout, which clears account, cookie and chat state and
 * broadcasts a logout intent.
 */
package com.telnetor.android.biz.index.fragment;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.telnetor.android.R;
import com.telnetor.android.app.CBKApplication;
import com.telnetor.android.base.BaseFragment;
import com.telnetor.android.biz.bean.ServerBean;
import com.telnetor.android.biz.dialog.BottomDialogAdapter;
import com.telnetor.android.biz.dialog.BottomListDialog;
import com.telnetor.android.biz.dialog.HongbaoDialog;
import com.telnetor.android.biz.image.HackyViewPager;
import com.telnetor.android.biz.model.TravelConfig;
import com.telnetor.android.biz.my.bean.UserInfoBean;
import com.telnetor.android.biz.photo.ImageGridActivity;
import com.telnetor.android.prefs.TokenStore;
import com.telnetor.android.util.FirstRunHelper;
import com.telnetor.android.util.GroupPrefs;
import com.telnetor.android.util.Logger;
import com.telnetor.android.util.PreferenceStore;
import com.telnetor.android.util.ServerConfig;
import com.telnetor.android.util.ServerConfig.Environment;
import com.telnetor.android.util.ViewUtils;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 首页主界面
 */
public class IndexHomeFragment extends BaseFragment {

	/**
	 * Package-private so TabCheckListener and HomePageChangeListener can move the pager and check
	 * the radios directly.
	 */
	HackyViewPager viewPager;
	RadioButton travelRadio, followRadio;
	Button applyButton;
	ImageView applyVipView;

	HomePagerAdapter pagerAdapter;

	/**
	 * Clears the whole signed-in session before switching to the given environment: chat user
	 * info, the stored "wut" value, the web cookie end time and the token. Every WebView cookie is
	 * then removed. The chat manager's server type is set to the new environment midway through.
	 */
	void logout(Environment environment) {
		CBKApplication.getInstance().getChatManager().clearUserInfo();
		PreferenceStore.getInstance(activity).putString3("wut", "");
		PreferenceStore.getInstance(activity).putLong3("web_cookie_end_time", 0l);
		CBKApplication.getInstance().getChatManager().setServerType(environment);
		CBKApplication.getInstance().getDataStore().clearToken();
		// CookieSyncManager.getInstance requires createInstance to have run first. The final sync
		// flushes the cookie removals to storage.
		CookieSyncManager.createInstance(getBaseActivity());
		CookieSyncManager.getInstance().startSync();
		CookieManager.getInstance().removeSessionCookie();
		CookieManager.getInstance().removeAllCookie();
		CookieSyncManager.getInstance().sync();
		
		// IM cleanup runs only when the IM client instance exists: group prefs are cleared, group
		// conversations removed, and the client disconnected.
		if (RongIM.getInstance() != null) {
			GroupPrefs.getInstance(activity).clear2();
			RongIM.getInstance().clearConversations(RongIMClient.ConversationType.GROUP);
			RongIM.getInstance().disconnect(false);
		}
		// The saved IM token is removed even when no IM instance exists.
		PreferenceStore.getInstance(activity).remove2("rong_im_token");
		
		activity.sendBroadcast(new Intent("com.telnetor.android.logout"));
	}

	/**
	 * 申请成为体验师的弹出窗口
	 */
	protected ApplyPopupWindow applyPopup;

	/**
	 * Created when the fragment is built. It reads servers and serverDialog at click time, not at
	 * creation.
	 */
	AdapterView.OnItemClickListener itemClickListener = new ServerItemClickListener(this);

	private ImageView hongbaoView;

	/**
	 * 申请成为体验师的弹出窗口
	 */
	class ApplyPopupWindow extends PopupWindow {

		/**
		 * Starts as MATCH_PARENT in both dimensions, then is resized below. Title spans use dip
		 * sizes because of the true flag on AbsoluteSizeSpan.
		 */
		public ApplyPopupWindow() {
			super(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

			View contentView = View.inflate(activity, R.layout.layout_user_apply_dialog, null);
			setContentView(contentView);

			contentView.findViewById(R.id.lfib_dismiss).setOnClickListener(new DismissClickListener(this, IndexHomeFragment.this));
			contentView.findViewById(R.id.btn_apply).setOnClickListener(new ApplyClickListener(this, IndexHomeFragment.this));
			TextView tvUserApplyTitle1 = (TextView) contentView.findViewById(R.id.tv_user_apply_title_1);
			TextView tvUserApplyTitle2 = (TextView) contentView.findViewById(R.id.tv_user_apply_title_2);
			Spannable spannableString = new SpannableString("成为体验师有啥好处?");
			// Over the 10-character title, characters 0–6 get 17dip and 7–8 get 21dip. The final
			// question mark keeps the TextView's own size.
			spannableString.setSpan(new AbsoluteSizeSpan(17, true), 0, 7, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			spannableString.setSpan(new AbsoluteSizeSpan(21, true), 7, 9, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			tvUserApplyTitle1.setText(spannableString);

			Spannable spannableString2 = new SpannableString("怎么成为体验师");
			// Over the 7-character title, the first two characters get 21dip and the remaining
			// five get 17dip.
			spannableString2.setSpan(new AbsoluteSizeSpan(21, true), 0, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			spannableString2.setSpan(new AbsoluteSizeSpan(17, true), 2, 7, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			tvUserApplyTitle2.setText(spannableString2);

			// 90% of screen width. For example, a 1080 px wide screen gives 972 px, with the
			// height wrapping the content.
			setWidth(getResources().getDisplayMetrics().widthPixels * 9 / 10);
			setHeight(LayoutParams.WRAP_CONTENT);

			// Focusable lets the popup take key and touch input while shown. Outside touches are
			// not passed as touches to the popup.
			setFocusable(true);
			setOutsideTouchable(false);

			setBackgroundDrawable(null);
			setAnimationStyle(R.style.FadeAnimation);
		}

		/**
		 * Centered in the parent's window and shifted 45 px down.
		 */
		public void show(View parent) {
			showAtLocation(parent, Gravity.CENTER, 0, 45);
		}

		@Override
		public void dismiss() {
			super.dismiss();
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, android.content.Intent data) {
		// Request code 8 comes only from the get_hongbao click. On RESULT_OK, the returned token
		// and mobile extras are placed into the register_pwd URI.
		if (Activity.RESULT_OK == resultCode && requestCode == 8) {
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(String.format("telnetor://register_pwd?token=%s&mobile=%s", data.getStringExtra("token"), data.getStringExtra("mobile")))));
		}
	}
	
	/**
	 * Kept in a field so ServerItemClickListener can dismiss it after a pick.
	 */
	BottomListDialog serverDialog;

	/**
	 * Rebuilds servers from scratch each time, with one entry per Environment in enum order, so
	 * list positions match what ServerItemClickListener reads. A title is null when getUrls has no
	 * entry for that environment.
	 */
	private void showServerDialog() {
		serverDialog = new BottomListDialog();
		serverDialog.setItemClickListener(itemClickListener);
		servers.clear();
		
		Map<Environment, String> urls = ServerConfig.getInstance().getUrls();
		for (Environment env : Environment.values()) {
			ServerBean serverBean = new ServerBean();
			serverBean.type = env;
			serverBean.title = urls.get(env);
			servers.add(serverBean);
		}
		BottomDialogAdapter adapter = new BottomDialogAdapter(getActivity());
		adapter.addAll(servers);
		serverDialog.setAdapter(adapter);
		serverDialog.setCancelable(true);
		showDialog2(new Bundle(), serverDialog);
	}

	/**
	 * Null until showHongbaoDialog first runs. The close_dialog and get_hongbao cases in clickView
	 * use it.
	 */
	HongbaoDialog hongbaoDialog;

	/**
	 * A new dialog is built on each tap. It reports clicks to this fragment's clickView. The image
	 * URL is put in the bundle only when a travel config exists.
	 */
	private void showHongbaoDialog() {
		hongbaoDialog = new HongbaoDialog();
		hongbaoDialog.setClickListener(this);
		Bundle bundle = new Bundle();
		
		TravelConfig travelConfig = CBKApplication.getInstance().getChatManager().getTravelConfig();
		if(travelConfig != null){
			bundle.putString("imageUrl",travelConfig.registerHongbaoImgUrlAnd);
		}
		
		getBaseActivity().showDialog(bundle, hongbaoDialog);
	}

	/**
	 * Shared with ServerItemClickListener, which reads the entry at the clicked list position.
	 */
	List<ServerBean> servers = new ArrayList<ServerBean>();

	@Override
	protected int getLayout() {
		return R.layout.index_fragment_layout;
	}

	@Override
	protected void initViews(View rootview) {

		// The server picker button is shown and wired only when debug logging is enabled.
		// Otherwise applyButton stays null.
		if (Logger.isDebugEnabled()) {
			applyButton = ViewUtils.findViewById(rootview, R.id.right_ok);
			applyButton.setVisibility(View.VISIBLE);
			applyButton.setOnClickListener(this);
		}

		travelRadio = ViewUtils.findViewById(rootview, R.id.rbtnLeft);
		followRadio = ViewUtils.findViewById(rootview, R.id.rbtnRight);
		applyVipView = ViewUtils.findViewById(rootview, R.id.index_apply_vip);
		applyVipView.setOnClickListener(this);
		pagerAdapter = new HomePagerAdapter(activity.getSupportFragmentManager());
		viewPager = ViewUtils.findViewById(rootview, R.id.view_pager);
		viewPager.setAdapter(pagerAdapter);

		// Checked before the tab listener is attached below, so startup neither tracks an event
		// nor moves the pager.
		travelRadio.setChecked(true);

		RadioGroup tabGroup = ViewUtils.findViewById(rootview, R.id.radioGroup);
		tabGroup.setOnCheckedChangeListener(new TabCheckListener(this));

		if (FirstRunHelper.isFirstRunOrUpgrade(activity)) {
			// The guide is anchored to the apply icon and shown only on first run or after an
			// upgrade.
			FirstRunHelper.showGuide(activity, applyVipView, R.drawable.cm_home_words, 2, R.color.black_dd000000);
		}

		viewPager.setOnPageChangeListener(new HomePageChangeListener(this));
		
		hongbaoView = ViewUtils.findViewById(rootview, R.id.title_hongbao);
		hongbaoView.setOnClickListener(this);
	}

	@Override
	protected void initData() {

	}

	@Override
	public void clickView(View v) {
		switch (v.getId()) {
		case R.id.right_ok:
			showServerDialog();
			break;
		case R.id.close_dialog:
			// These two ids belong to the hongbao dialog's own buttons, so hongbaoDialog is
			// already set when they arrive.
			hongbaoDialog.dismiss();
			break;
		case R.id.get_hongbao:
			// Request code 8 is matched in onActivityResult to continue registration.
			startActivityForResult(new Intent(Intent.ACTION_VIEW, Uri.parse("telnetor://register?type=0")),8);
			hongbaoDialog.dismiss();
			break;
		case R.id.title_hongbao:
			showHongbaoDialog();
			break;
		case R.id.index_apply_vip:
			trackEvent("home_upload");
			// The "account" service is cast to TokenStore. Without a token, the login screen is
			// opened instead of any upload or apply step.
			if (!((TokenStore) getBaseActivity().getService("account")).hasToken()) {
				startActivityForResult(new Intent(Intent.ACTION_VIEW, Uri.parse("telnetor://login")), 20);
			} else {
				UserInfoBean userBean = CBKApplication.getInstance().getChatManager().getUserInfo();
				Logger.info("======myUserInfo===="+userBean);
				if (userBean != null) {
					// Either flag opens the image picker with count 50 and type 0. Otherwise the
					// apply popup is shown. A null user info does nothing.
					if (userBean.titleLevel == 1 || userBean.applyStatus == 1) {
						Intent intent = new Intent();
						intent.setClass(activity, ImageGridActivity.class);
						intent.putExtra("count", 50);
						intent.putExtra("type", 0);
						startActivity(intent);
					} else {
						// The popup is built once, on first need, and reused on later taps.
						if (applyPopup == null) {
							applyPopup = new ApplyPopupWindow();
						}
						trackEvent("my_apply");
						applyPopup.show(v);
					}
				}
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Two pages only: index 0 builds IndexTravelFragment and index 1 builds IndexFollowFragment.
	 * Because getCount is 2, the plain Fragment default is never returned.
	 */
	private class HomePagerAdapter extends FragmentStatePagerAdapter {

		public HomePagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int index) {
			Fragment fragment = new Fragment();
			switch (index) {
			case 0:
				fragment = new IndexTravelFragment();
				break;
			case 1:
				fragment = new IndexFollowFragment();
				break;
			default:
				break;
			}
			return fragment;
		}

		@Override
		public int getCount() {
			return 2;
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
	}
	
	@Override
	public void onResume() {
		super.onResume();
		TokenStore dataStore = CBKApplication.getInstance().getDataStore();
		
		TravelConfig travelConfig = CBKApplication.getInstance().getChatManager().getTravelConfig();
		if(travelConfig != null){
			Logger.info("=======config.registerHongbao=="+travelConfig.registerHongbao);
		}
		
		if(dataStore != null && dataStore.hasToken()){
			hongbaoView.setVisibility(View.GONE);
		}else{
			if(travelConfig != null && travelConfig.registerHongbao == 1){
				hongbaoView.setVisibility(View.VISIBLE);
			}else{
				hongbaoView.setVisibility(View.GONE);
			}
		}
	};
}
