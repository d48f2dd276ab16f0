/*
 * Shows the signed-in user's profile: avatar, name, gender, city, phone, signature and a summary
 * of their children. onCreate binds the rows to click listeners and calls onUserInfo(null) to fill
 * them from the chat manager. When an edit screen returns RESULT_OK, the profile is re-read from
 * the chat manager. A cropped avatar goes through a FillUserInfoTask whose callback is onUserInfo,
 * which stores the new profile and broadcasts the update action that updateReceiver listens for.
 * Result code 5 opens the change-password screen with the returned mobile and token.
 */
package com.telnetor.android.biz.usercenter;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telnetor.android.R;
import com.telnetor.android.app.CBKApplication;
import com.telnetor.android.biz.bean.ServerBean;
import com.telnetor.android.biz.dialog.BottomDialogAdapter;
import com.telnetor.android.biz.dialog.BottomListDialog;
import com.telnetor.android.biz.model.ChildBean;
import com.telnetor.android.biz.my.bean.UserInfoBean;
import com.telnetor.android.core.BaseActivity;
import com.telnetor.android.image.ImageLoaderManager;
import com.telnetor.android.net.FillUserInfoTask;
import com.telnetor.android.util.BitmapUtils;
import com.telnetor.android.util.CommonUtils;
import com.telnetor.android.util.Logger;
import com.telnetor.android.util.ViewUtils;
import com.telnetor.android.widget.CircleImageView;
import com.telnetor.android.widget.LFImageButton;

import java.util.ArrayList;
import java.util.List;

public class UserInfoActivity extends BaseActivity implements
		FillUserInfoTask.UserInfoCallback {

	protected TextView titleText;
	protected CircleImageView avatarView;
	protected TextView nameText;
	protected TextView genderText;
	protected TextView cityText;
	protected TextView phoneText;
	protected TextView modifyPwdText;
	protected TextView signatureText;
	protected UserInfoBean userInfo;

	/**
	 * Rebuilds the two-item dialog on each call. Clearing servers stops entries from piling up,
	 * and genderClickListener receives position 0 or 1.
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

	List<ServerBean> servers = new ArrayList<ServerBean>();

	AdapterView.OnItemClickListener genderClickListener = new UserInfoSexItemClickListener(this);

	/**
	 * Sends the current userInfo with no image path. The result comes back through onUserInfo,
	 * which dismisses the loading view shown here.
	 */
	final void fillUserInfo() {
		FillUserInfoTask fillUserInfo = new FillUserInfoTask(userInfo, null,
				null);
		fillUserInfo.setCallback(this);
		fillUserInfo.execute();
		Logger.info("======fillUserInfo===");
		loadingView().show(avatarView);
	}

	/**
	 * Passes the crop path from the result to a FillUserInfoTask along with userInfo. A null
	 * Intent starts no task and shows no loading view.
	 */
	private void handleCropResult(Intent data) {
		if (data != null) {
			String cropPath = data.getStringExtra("crop_path");
			Logger.info("======filePath===" + cropPath);
			FillUserInfoTask fillUserInfo = new FillUserInfoTask(userInfo,
					cropPath, null);
			fillUserInfo.setCallback(this);
			fillUserInfo.execute();
			loadingView().show(avatarView);
		}
	}

	/**
	 * Because the field is final and always set, onDestroy can unregister it without a null check.
	 */
	protected final BroadcastReceiver updateReceiver = new UserInfoBroadcastReceiver(this);

	@Override
	public void onUserInfo(UserInfoBean userInfo) {
		Logger.info("======userInfo===" + userInfo);
		if (userInfo == null) {
			userInfo = CBKApplication.getInstance().getChatManager()
					.getUserInfo();
			this.userInfo = userInfo;
		} else {
			this.userInfo = userInfo;
			CBKApplication.getInstance().getChatManager().setUserInfo(userInfo);
			sendBroadcast(new Intent("com.telnetor.android.updateUserProfile"));
		}
		// If the chat manager also has no user, no field is drawn and the loading view stays up.
		if (userInfo != null) {
			avatarView.setImageUrl(
					BitmapUtils.appendSizeSuffix(userInfo.icon,
							BitmapUtils.ImageSize.C300), ImageLoaderManager
							.getInstance().getImageLoader());
			nameText.setText(userInfo.nickname);
			Logger.info("===userInfo.sex===" + userInfo.sex);
			genderText
					.setText(TextUtils.equals("1", userInfo.sex) ? "男" : "女");
			cityText.setText(userInfo.city);
			phoneText.setText(userInfo.mobile);
			signatureText.setText(userInfo.introduction);
			// The change-password entry only appears when the profile has a mobile number, since
			// case 5 below forwards that number.
			if (TextUtils.isEmpty(userInfo.mobile)) {
				modifyPwdText.setVisibility(View.GONE);
			} else {
				modifyPwdText.setVisibility(View.VISIBLE);
			}
			TextView kidDetail = (TextView) ViewUtils.findViewById(this,
					R.id.kid_detail);
			// Shows a count when there is more than one child. With exactly one child it shows an
			// age built from the day count returned by CommonUtils.daysUntil.
			if (userInfo.childForms != null && !userInfo.childForms.isEmpty()) {
				if (userInfo.childForms.size() > 1) {
					kidDetail.setText(userInfo.childForms.size() + "个宝贝");
				} else {
					ChildBean childBean = userInfo.childForms.get(0);
					int difference = CommonUtils
							.daysUntil(childBean.bornDate);
					double year = (difference / 365.0);
					// Ages of two years or more show whole years, so 800 days gives 2.19 and shows
					// 2. Younger ages show whole months, so 400 days gives 13.
					if (year >= 2) {
						kidDetail.setText(childBean.sex + "娃"
								+ (int) Math.floor(year) + "岁");
					} else {
						year = (int) (year * 12);
						// A month count of 0 or less falls back to days. For example, 20 days
						// gives 0.66 months, which truncates to 0, so it shows 20 days.
						if (year <= 0) {
							kidDetail.setText(childBean.sex + "娃"
									+ difference + "天");
						} else {
							kidDetail.setText(childBean.sex + "娃"
									+ (int) year + "个月");
						}
					}

				}
			} else {
				kidDetail.setText("还没有添加小孩");
			}
			loadingView().dismiss();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if (Activity.RESULT_OK == resultCode) {
			switch (requestCode) {
			case 1:
				handleCropResult(data);
				break;
			case 4:
				// Codes 2, 4 and 6 redraw from the chat manager's copy instead of reading the
				// returned Intent.
				onUserInfo(null);
				break;
			case 2:
			case 6:
				onUserInfo(null);
				break;
			case 5:
				Intent successIntent = new Intent(Intent.ACTION_VIEW,
						Uri.parse("telnetor://change_password"));
				// ChangePasswordActivity finishes at once if "mobile" or "token" is missing, so
				// both must come back in this result.
				successIntent.putExtra("mobile",
						data.getStringExtra("mobile"));
				successIntent.putExtra("token", data.getStringExtra("token"));
				successIntent.putExtra("title", "修改密码");
				startActivity(successIntent);
				break;
			default:
				break;
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.layout_user_info);
		CBKApplication.getInstance().getDataStore();

		titleText = (TextView) findViewById(R.id.tv_navigation_bar_title);
		titleText.setText("个人资料");

		LFImageButton backBtn = (LFImageButton) findViewById(R.id.lfib_navigation_bar_left);
		backBtn.setVisibility(View.VISIBLE);
		backBtn.setOnClickListener(new UserInfoBackListener(this));

		findViewById(R.id.ll_user_avatar).setOnClickListener(new UserInfoPhotoClickListener(this));

		avatarView = (CircleImageView) findViewById(R.id.civ_user_avatar);

		findViewById(R.id.rl_user_name).setOnClickListener(new UserInfoNameClickListener(this));

		nameText = (TextView) findViewById(R.id.tv_user_name);

		findViewById(R.id.rl_gender).setOnClickListener(new UserInfoSexClickListener(this));

		genderText = (TextView) findViewById(R.id.tv_gender);

		findViewById(R.id.rl_city).setOnClickListener(new UserInfoCityClickListener(this));

		cityText = (TextView) findViewById(R.id.tv_city);
		phoneText = (TextView) findViewById(R.id.tv_phone);
		modifyPwdText = (TextView) ViewUtils.findViewById(this,
				R.id.tv_modify_pwd);

		modifyPwdText.setOnClickListener(new UserInfoPasswordClickListener(this));

		findViewById(R.id.rl_signature).setOnClickListener(new UserInfoSignatureClickListener(this));

		signatureText = (TextView) findViewById(R.id.tv_signature);
		// Fills every field once before the kids row is wired. onUserInfo looks up the kid text
		// view itself.
		onUserInfo(null);

		RelativeLayout kids = (RelativeLayout) ViewUtils.findViewById(this,
				R.id.kids_layout);
		kids.setOnClickListener(new UserInfoKidsClickListener(this));
		// Paired with unregisterReceiver in onDestroy.
		registerReceiver(updateReceiver, new IntentFilter("com.telnetor.android.updateUserProfile"));
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(updateReceiver);
		super.onDestroy();
		System.gc();
	}
}
