/*
 * Runs the profile-completion screen for an author application. onCreate binds the views, reads
 * the current user from the chat manager, registers updateReceiver for the profile-update and
 * login actions, and posts a request to applyAuthorFormPath. UserInfoResponseListener handles the
 * reply. Child screens report back through onActivityResult by request code, and these results
 * either edit userInfo and the views directly or show a loading view. fillUserInfo runs a
 * FillUserInfoTask whose callback, onUserInfo, replaces userInfo and redraws the fields.
 * submitApply posts to applyAuthorPath, and the shared listener fields handle the reply. userInfo
 * is the shared state: onActivityResult, onUserInfo and the listeners all read or replace it.
 */
package com.telnetor.android.biz.usercenter;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Request.Method;
import com.android.volley.Response;
import com.telnetor.android.R;
import com.telnetor.android.app.ApiPaths;
import com.telnetor.android.app.CBKApplication;
import com.telnetor.android.biz.bean.ServerBean;
import com.telnetor.android.biz.dialog.BottomDialogAdapter;
import com.telnetor.android.biz.dialog.BottomListDialog;
import com.telnetor.android.biz.my.bean.UserInfoBean;
import com.telnetor.android.core.BaseActivity;
import com.telnetor.android.image.ImageLoaderManager;
import com.telnetor.android.net.ApiStringRequest;
import com.telnetor.android.net.FillUserInfoTask;
import com.telnetor.android.util.BitmapUtils;
import com.telnetor.android.util.Logger;
import com.telnetor.android.util.ScreenUtils;
import com.telnetor.android.util.ViewUtils;
import com.telnetor.android.widget.CircleImageView;
import com.telnetor.android.widget.LFImageButton;
import com.google.common.collect.Maps;

import java.util.ArrayList;
import java.util.List;

public class UserApplyActivity extends BaseActivity implements
		FillUserInfoTask.UserInfoCallback {

	protected CircleImageView avatarView;
	protected TextView nameText;
	protected RelativeLayout genderLayout;
	protected TextView genderText;
	protected RelativeLayout cityLayout;
	protected TextView cityText;
	protected EditText signatureEdit;
	protected LFImageButton addButton;
	protected ImageView coverImage;
	protected LinearLayout contentLayout;
	protected LinearLayout avatarLayout;
	/**
	 * The current profile. onCreate fills it from the chat manager, onActivityResult changes its
	 * city fields, and onUserInfo replaces it.
	 */
	protected UserInfoBean userInfo;
	private RelativeLayout nickNameLayout;
	protected TextView phoneText;
	private RelativeLayout phoneLayout;

	/**
	 * Creates a new bottom dialog on each call. servers is cleared first so repeated opens don't
	 * add duplicate entries. The first label sits at position 0 and the second at position 1, and
	 * genderClickListener receives those positions.
	 */
	final void showGenderDialog() {
		genderDialog = new BottomListDialog();
		genderDialog.setItemClickListener(genderClickListener);
		servers.clear();
		ServerBean serverBean = new ServerBean();
		serverBean.title = "男";
		servers.add(serverBean);
		ServerBean serverBean2 = new ServerBean();
		serverBean2.title = "女";
		servers.add(serverBean2);
		BottomDialogAdapter adapter = new BottomDialogAdapter(
				this);
		adapter.addAll(servers);
		genderDialog.setAdapter(adapter);
		genderDialog.setCancelable(true);
		showDialog(new Bundle(), genderDialog);
	}

	BottomListDialog genderDialog;

	AdapterView.OnItemClickListener genderClickListener = new UserApplySexItemClickListener(
			this);
	/**
	 * Holds the last cropped image path from handleCropResult, so later code can pass it to
	 * fillUserInfo.
	 */
	String cropPath;

	/**
	 * Decodes the cropped file using BitmapUtils.sampleOptions with 480 by 480 to limit the
	 * bitmap's size. A decode failure is caught, which leaves the avatar unchanged, but cropPath
	 * is kept anyway.
	 */
	private void handleCropResult(Intent data) {
		if (data != null) {
			cropPath = data.getStringExtra("crop_path");
			try {
				BitmapFactory.Options options = BitmapUtils.sampleOptions(cropPath, 480, 480);
				Bitmap bitmap = BitmapFactory.decodeFile(cropPath, options);
				avatarView.setImageBitmap(bitmap);
			} catch (Exception e) {
				e.printStackTrace();
			}
			Logger.info("======filePath===" + cropPath);
		}
	}

	void showMessageDialog(String message) {
		showDialog(null, message, "确定", new UserApplyDialogDismissListener(
				this));
	}

	protected BroadcastReceiver updateReceiver = new UserApplyBroadcastReceiver(
			this);

	/**
	 * Any queued request whose Volley tag equals apiUrl is cancelled before the new one is added,
	 * so only the latest submit is live. The loading view covers contentLayout until the response
	 * or error listener takes over.
	 */
	final void submitApply() {
		String partUrl = ApiPaths.applyAuthorPath;
		// The full URL is baseUrl with applyAuthorPath appended. The same string is used for
		// cancelling below.
		String apiUrl = String.format("%s%s", ApiPaths.baseUrl, partUrl);
		Maps.newHashMap();
		ApiStringRequest request = new ApiStringRequest(Method.POST,
				apiUrl, responseListener, errorListener);
		Logger.info("===url=====" + apiUrl);
		volleyQueue.cancelAll(apiUrl);
		volleyQueue.add(request);
		loadingView().show(contentLayout);
	}

	/**
	 * Each of these three objects is created once per activity and reused for every submitApply
	 * call.
	 */
	protected Handler handler = new UserApplySubmitHandler(this);

	protected Response.Listener<String> responseListener = new UserApplySubmitResponseListener(
			this);

	protected Response.ErrorListener errorListener = new UserApplySubmitErrorListener(
			this);

	List<ServerBean> servers = new ArrayList<ServerBean>();

	/**
	 * With a non-null result it only logs the path and shows the loading view over the content. A
	 * null Intent leaves the screen as it is.
	 */
	private void handleAvatarResult(Intent data) {
		if (data != null) {
			Logger.info("======filePath===" + data.getStringExtra("crop_path"));
			loadingView().show(contentLayout);
		}
	}

	/**
	 * An empty or null path creates the task with no image path, so only userInfo is sent. The
	 * task calls back onUserInfo on this activity, and onUserInfo dismisses the loading view shown
	 * here.
	 */
	void fillUserInfo(String cropPath) {

		FillUserInfoTask fillUserInfo = null;
		if (!TextUtils.isEmpty(cropPath)) {
			fillUserInfo = new FillUserInfoTask(userInfo, cropPath, null);
		} else {
			fillUserInfo = new FillUserInfoTask(userInfo, null, null);
		}
		fillUserInfo.setCallback(this);
		fillUserInfo.execute();
		Logger.info("======fillUserInfo===");
		loadingView().show(avatarView);
	}

	/**
	 * A sex value of "1" shows the first label. Any other value, including null, shows the second.
	 */
	final void bindUserInfo() {

		avatarView.setImageUrl(
				BitmapUtils.appendSizeSuffix(userInfo.icon,
						BitmapUtils.ImageSize.C300), ImageLoaderManager
						.getInstance().getImageLoader());
		nameText.setText(userInfo.nickname);
		genderText.setText(TextUtils.equals("1", userInfo.sex) ? "男" : "女");
		cityText.setText(userInfo.city);
		signatureEdit.setText(userInfo.introduction);
		if (!TextUtils.isEmpty(userInfo.mobile)) {
			try {
				Logger.info("=====myUserInfo.mobile==" + userInfo.mobile);
				// Masks characters 3 to 6, so "13812345678" becomes "138****5678". A number
				// shorter than seven characters throws inside the try, and phoneText then keeps
				// its old text.
				String mobile = userInfo.mobile.substring(0, 3) + "****"
						+ userInfo.mobile.substring(7);
				Logger.info("=======mobile===" + mobile);
				phoneText.setText("" + mobile);
			} catch (Exception e) {
			}
			// A bound number disables the row so it can't be bound again. With no number, the row
			// opens the bind screen and shows a hint instead.
			phoneLayout.setEnabled(false);
		} else {
			phoneLayout.setEnabled(true);
			phoneText.setHint("绑定手机号码");
		}
		if (!TextUtils.isEmpty(userInfo.image)) {
			ImageLoaderManager
					.getInstance()
					.getImageLoader()
					.get(BitmapUtils.appendSizeSuffix(userInfo.image,
							BitmapUtils.ImageSize.S640),
							new UserApplyAvatarImageListener(this));
		}
		// Dismisses the loading view shown by fillUserInfo or submitApply.
		loadingView().dismiss();
	}

	final void openBindPhone() {
		Intent intent = new Intent(Intent.ACTION_VIEW,
				Uri.parse("telnetor://bind"));
		intent.putExtra("type", 2);
		// Request code 29 matches the case in onActivityResult that writes the returned mobile
		// into phoneText.
		startActivityForResult(intent, 29);
	}

	/**
	 * A null result falls back to the chat manager's current user. A non-null result broadcasts
	 * updateUserProfile before it is stored. In both cases the views are refreshed.
	 */
	@Override
	public void onUserInfo(UserInfoBean userInfo) {
		Logger.info("===userInfo===" + userInfo);
		if (userInfo == null) {
			userInfo = CBKApplication.getInstance().getChatManager()
					.getUserInfo();
			this.userInfo = userInfo;
		} else {
			CBKApplication.getInstance().getChatManager().setUserInfo(userInfo);
			// updateReceiver is registered for this same action in onCreate, so this activity also
			// receives its own broadcast.
			sendBroadcast(new Intent("com.telnetor.android.updateUserProfile"));
			this.userInfo = userInfo;
		}
		avatarView.setImageUrl(
				BitmapUtils.appendSizeSuffix(userInfo.icon,
						BitmapUtils.ImageSize.C300), ImageLoaderManager
						.getInstance().getImageLoader());
		nameText.setText(userInfo.nickname);
		genderText.setText(TextUtils.equals("1", userInfo.sex) ? "男" : "女");
		cityText.setText(userInfo.city);
		signatureEdit.setText(userInfo.introduction);
		if (!TextUtils.isEmpty(userInfo.image)) {
			ImageLoaderManager
					.getInstance()
					.getImageLoader()
					.get(BitmapUtils.appendSizeSuffix(userInfo.image,
							BitmapUtils.ImageSize.S640),
							new UserApplyImageListener(this));
		}
		loadingView().dismiss();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Cancelled or failed results are ignored. Inside the switch, each case other than 1 and 7
		// reads from data without a null check.
		if (Activity.RESULT_OK == resultCode) {
			Logger.info("===requestCode===" + requestCode);
			switch (requestCode) {
			case 1:
				handleCropResult(data);
				break;
			case 7:
				handleAvatarResult(data);
				break;
			case 4:
				// Only the city fields of userInfo change here. The nickname in case 2 goes only
				// to the view, not into userInfo.
				userInfo.cityId = data.getStringExtra("cityId");
				userInfo.city = data.getStringExtra("cityName");
				Logger.info("=====userInfo.city===" + userInfo.city);
				cityText.setText(userInfo.city);
				break;
			case 2:
				nameText.setText(data.getStringExtra("nickname"));
				break;

			case 29:
				String mobile = data.getStringExtra("mobile");
				phoneText.setText(mobile);
				phoneText.measure(0, 0);
				break;

			default:
				break;

			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.layout_user_apply);
		contentLayout = (LinearLayout) findViewById(R.id.ll_content);
		String descText = getResources().getString(
				R.string.user_info_apply_step_one);
		View view = findViewById(R.id.tv_navigation_bar_title);
		((TextView) view).setText("完善资料");

		View viewLeft = findViewById(R.id.lfib_navigation_bar_left);
		viewLeft.setVisibility(View.VISIBLE);
		viewLeft.setOnClickListener(new UserApplyBackListener(this));

		avatarLayout = (LinearLayout) findViewById(R.id.ll_user_avatar);
		avatarView = (CircleImageView) findViewById(R.id.civ_user_avatar);
		nameText = (TextView) ViewUtils.findViewById(this, R.id.et_user_name);
		genderLayout = (RelativeLayout) findViewById(R.id.rl_gender);
		genderText = (TextView) findViewById(R.id.tv_gender);
		cityLayout = (RelativeLayout) findViewById(R.id.rl_city);
		cityText = (TextView) findViewById(R.id.tv_city);
		signatureEdit = (EditText) findViewById(R.id.et_signature);
		addButton = (LFImageButton) findViewById(R.id.lfib_add);
		coverImage = (ImageView) findViewById(R.id.niv_user_cover);
		// The cover height is a fixed share of the screen width. For example, a 1080 px screen
		// gives 1080 × 0.8597222 ≈ 928.5, which the int cast cuts to 928.
		float w = ScreenUtils.getInstance().getScreenWidth() * 0.8597222f;
		int height = (int) (w);
		FrameLayout.LayoutParams coverLayoutParams = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT, height);
		coverImage.setLayoutParams(coverLayoutParams);

		genderLayout.setOnClickListener(new UserApplyAvatarClickListener(this));
		avatarLayout.setOnClickListener(new UserApplyAvatarPickListener(this));
		cityLayout.setOnClickListener(new UserApplyCityPickListener(this));
		addButton.setOnClickListener(new UserApplyCoverPickListener(this));
		View applyButton = findViewById(R.id.btn_next);
		applyButton.setOnClickListener(new UserApplySaveClickListener(this));

		nickNameLayout = (RelativeLayout) ViewUtils
				.findViewById(this, R.id.input_nickName);
		phoneText = (TextView) ViewUtils.findViewById(this, R.id.phone_text);
		phoneLayout = (RelativeLayout) ViewUtils
				.findViewById(this, R.id.phone_layout);
		phoneLayout.setOnClickListener(new UserApplyClickListener(this));
		// Sets the starting profile before any response arrives. onUserInfo and the listeners may
		// replace it later.
		userInfo = CBKApplication.getInstance().getChatManager()
				.getUserInfo();
		Logger.info("======userInfo====" + userInfo);
		IntentFilter filter = new IntentFilter("com.telnetor.android.updateUserProfile");
		filter.addAction("com.telnetor.android.login");
		// The receiver stays registered until onDestroy and listens for both the profile-update
		// and login actions.
		registerReceiver(updateReceiver, filter);
		// Loads the application form. The reply goes to UserInfoResponseListener, and failures go
		// to UserApplyErrorListener.
		volleyQueue.add(new ApiStringRequest(Method.POST, String.format("%s%s", ApiPaths.baseUrl,
				ApiPaths.applyAuthorFormPath), new UserInfoResponseListener(this), new UserApplyErrorListener(this)));
	}

	@Override
	protected void onDestroy() {
		// unregisterReceiver throws IllegalArgumentException for a receiver that is not
		// registered. Setting the field to null makes a second onDestroy pass skip the call.
		if (updateReceiver != null) {
			unregisterReceiver(updateReceiver);
			updateReceiver = null;
		}
		super.onDestroy();
	}

}
