/*
 * Shows the screen that appears after a travel note is published. It posts the travel id to the
 * publish-success endpoint and switches between the loading, failed and content panels. On success
 * it fills the content from the returned bean, whose share model sets which share entries are
 * visible and supplies the URL, title, text and thumbnail for sharing. Finished shares come back
 * as broadcasts. When a broadcast's timestamp matches this instance and the model asks for a
 * callback, the share is reported to the server and a points dialog shows the returned message.
 */
package com.telnetor.android.biz.travels;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.telnetor.android.R;
import com.telnetor.android.app.ApiPaths;
import com.telnetor.android.app.CBKApplication;
import com.telnetor.android.base.BaseActivity;
import com.telnetor.android.biz.bean.ShareBean;
import com.telnetor.android.biz.bean.ShareInfo;
import com.telnetor.android.biz.dialog.ShareJifenDialog;
import com.telnetor.android.biz.model.ResponseEntity;
import com.telnetor.android.biz.photo.ImageGridActivity;
import com.telnetor.android.biz.travels.bean.PublishTravelBean;
import com.telnetor.android.image.ImageLoaderManager;
import com.telnetor.android.net.ApiError;
import com.telnetor.android.net.ApiStringRequest;
import com.telnetor.android.prefs.TokenStore;
import com.telnetor.android.util.BitmapUtils;
import com.telnetor.android.util.Logger;
import com.telnetor.android.util.ViewUtils;
import com.telnetor.android.wxapi.WXApiHelper;
import com.google.gson.reflect.TypeToken;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 发表游记成功页面
 * 
 */
public class PublishedTravelActivity extends BaseActivity {

	/**
	 * Edge in pixels of the share thumbnail. The downloaded image is scaled to a 150x150 square
	 * whatever its aspect ratio.
	 */
	private static final int THUMB_SIZE = 150;
	public static final String APP_ID = WXApiHelper.APP_ID;
	/**
	 * Panels switched by showOnlyView. initView fills it with the content, loading and failed
	 * views.
	 */
	protected ArrayList<View> views = new ArrayList<View>();

	View v_content, v_failed;
	private View v_loading;
	/**
	 * Assigned only from a successful publish-success response. The continue and share listeners
	 * that read it are attached only in setDataView, after it is set.
	 */
	PublishTravelBean travelBean;
	private String travelId;
	ShareJifenDialog jifendialog;
	/**
	 * 微信分享的回调事务
	 * */
	public static final String SHARE_TRANSACTION = "wx_share";
	/** IWXAPI 是第三方app和微信通信的openapi接口 */
	protected IWXAPI api;
	/** 分享的时间戳 */
	long timestamp;

	/**
	 * Stays null until the async image load delivers a bitmap. shareToWX falls back to the
	 * launcher icon while it is null.
	 */
	Bitmap thumbBmp = null;

	@Override
	public int getLayout() {
		return R.layout.published_travel_layout;
	}

	@Override
	public void initView() {
		travelId = getStringParameter("travelId");
		// The API is registered with the app id here, before any sendReq in shareToWX.
		api = WXAPIFactory.createWXAPI(this, APP_ID);
		api.registerApp(APP_ID);
		// One value per screen instance. It goes out with each share, in the WeChat transaction
		// and the group-list intent, and the receiver compares it so that only shares started here
		// are reported.
		timestamp = System.currentTimeMillis();
		v_content = ViewUtils.findViewById(this, R.id.v_content);
		v_loading = ViewUtils.findViewById(this, R.id.loading_layout);
		v_failed = ViewUtils.findViewById(this, R.id.failed_layout);
		TextView tv = (TextView) ViewUtils.findViewById(this, R.id.publish_travel_groupvalue);
		tv.setText(Html.fromHtml("<u>查看体验师Club规则>></u>"));
		tv.setOnClickListener(this);
		views.add(v_content);
		views.add(v_loading);
		views.add(v_failed);

		// Loading stays visible while the request runs; the response switches to content or
		// failed.
		showOnlyView(v_loading);
		getVipStatus(travelId);
		// Paired with unregisterReceiver in onDestroy.
		registerReceiver();
	}

	@Override
	public void clickView(View v) {
		super.clickView(v);
		switch (v.getId()) {
		case R.id.publish_travel_groupvalue:
			Map<String, String> h5map = null;
			// If the travel config or its h5Url map is missing, the click does nothing. If the map
			// lacks contributionUrl, the web page is opened with a null url extra.
			if (CBKApplication.getInstance().getChatManager().getTravelConfig() != null) {
				h5map = CBKApplication.getInstance().getChatManager().getTravelConfig().h5Url;
			}
			if (h5map != null) {
				Intent infoGroupcIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("telnetor://web"));
				infoGroupcIntent.putExtra("url", h5map.get("contributionUrl"));
				infoGroupcIntent.putExtra("title", "");
				startActivity(infoGroupcIntent);
			}
			break;
		case R.id.telnetor_group:
			shareGroups();
			break;
		case R.id.weixin_friend:
			// 分享到微信好友
			shareToWX(SendMessageToWX.Req.WXSceneSession);
			break;
		case R.id.weixin_friend_circle:
			shareToWX(SendMessageToWX.Req.WXSceneTimeline);
			// 分享到微信朋友圈
			break;
		case R.id.publish_travel_continue_button:
			clickButton();
			break;
		}
	}

	private void clickButton() {
		// A titleLevel of 1 opens lotteryUrl, which does nothing when it is empty. Any other value
		// opens the image picker with count 50 and type 0, then closes this screen.
		if (travelBean.titleLevel == 1) {
			goWeb(travelBean.lotteryUrl, "");
		} else {
			Intent intent = new Intent();
			intent.setClass(mContext, ImageGridActivity.class);
			intent.putExtra("count", 50);
			intent.putExtra("type", 0);
			startActivity(intent);
			finish();
		}
	}

	final void setDataView() {
		((TextView) ViewUtils.findViewById(this, R.id.publish_travel_contribution)).setText("+" + travelBean.contribution + "分");
		TextView tv_history = (TextView) ViewUtils.findViewById(this, R.id.publish_travel_history);
		// This method only ever makes the history line visible; it never hides it.
		if (!TextUtils.isEmpty(travelBean.successText)) {
			tv_history.setVisibility(View.VISIBLE);
			tv_history.setText(travelBean.successText);
		}
		setShareIconView();

		TextView tv_continue_text = (TextView) ViewUtils.findViewById(this, R.id.publish_travel_continue);
		Button bt_continue = (Button) ViewUtils.findViewById(this, R.id.publish_travel_continue_button);
		bt_continue.setOnClickListener(this);
		// Uses the same titleLevel split as clickButton, so the label matches what a click does.
		if (travelBean.titleLevel == 1) {
			bt_continue.setBackgroundResource(R.drawable.orange_button_normal_bg);
			tv_continue_text.setText("快去报名免费体验吧~");
			bt_continue.setText("去报名啦");
		} else {
			tv_continue_text.setText("继续发布玩法，加入体验师Club");
			bt_continue.setText("再写一篇");
		}
	}

	private void setShareIconView() {
		View v_share_layout = ViewUtils.findViewById(this, R.id.publish_share_layout);
		// With no share model the whole share section is hidden and no share listeners are
		// attached.
		if (travelBean.shareModel == null) {
			v_share_layout.setVisibility(View.GONE);
		} else {
			TextView tv_telnetor_group = (TextView) ViewUtils.findViewById(this, R.id.telnetor_group);
			TextView tv_weixin_friend = (TextView) ViewUtils.findViewById(this, R.id.weixin_friend);
			TextView tv_weixin_friend_circle = (TextView) ViewUtils.findViewById(this, R.id.weixin_friend_circle);

			tv_telnetor_group.setOnClickListener(this);
			tv_weixin_friend.setOnClickListener(this);
			tv_weixin_friend_circle.setOnClickListener(this);

			// 5: 采贝壳群组, 1: 微信好友, 2: 微信朋友圈
			if (travelBean.shareModel.channels != null) {
				if (!travelBean.shareModel.channels.contains(5)) {
					tv_telnetor_group.setVisibility(View.GONE);
				}
				if (!travelBean.shareModel.channels.contains(1)) {
					tv_weixin_friend.setVisibility(View.GONE);
				}
				if (!travelBean.shareModel.channels.contains(2)) {
					tv_weixin_friend_circle.setVisibility(View.GONE);
				}
			}

			if (!TextUtils.isEmpty(travelBean.shareModel.image)) {
				// Volley's ImageLoader can call onResponse first with a null bitmap and again once
				// the image arrives, which is why the bitmap is null-checked. Load errors are
				// ignored, so thumbBmp stays null.
				ImageLoaderManager.getInstance().getImageLoader().get(travelBean.shareModel.image, new ImageLoader.ImageListener() {
					@Override
					public void onErrorResponse(VolleyError error) {

					}

					@Override
					public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
						Bitmap bmp = response.getBitmap();
						Logger.info("===bmp===" + bmp);
						if (bmp != null) {
							Logger.info("===bmp==height====" + bmp.getHeight() + "=====width===" + bmp.getWidth());
							// The aspect ratio is not kept: a 600x400 image becomes 150x150.
							thumbBmp = Bitmap.createScaledBitmap(bmp, THUMB_SIZE, THUMB_SIZE, true);
							Logger.info("===thumbBmp==height====" + thumbBmp.getHeight() + "=====width===" + thumbBmp.getWidth());

						}

					}
				});
			}

		}

	}

	@Override
	public void initData() {

	}

	/**
	 * 执行显示要展示的view
	 * */
	protected void showOnlyView(View view) {
		// A null argument leaves every panel as it was. Otherwise all listed panels are hidden,
		// then the given one is shown.
		if (view != null) {
			for (View v : views) {
				v.setVisibility(View.GONE);
			}
			view.setVisibility(View.VISIBLE);
		}
	}

	private void getVipStatus(final String travelId) {

		String pathStr = ApiPaths.publishSuccessPath;
		String url = String.format("%s%s", ApiPaths.baseUrl, pathStr);
		ApiStringRequest request = new ApiStringRequest(Request.Method.POST, url, new Response.Listener<String>() {

			@Override
			public void onResponse(String result) {
				Logger.info("=====response===" + result);
				ResponseEntity<PublishTravelBean> entity = gson.fromJson(result, new TypeToken<ResponseEntity<PublishTravelBean>>() {
				}.getType());
				// A null entity or any code other than 200 shows the failed panel.
				if (entity == null || entity.code != 200) {
					showOnlyView(v_failed);
				} else {
					travelBean = entity.data;
					// If data is null, no panel is switched and the loading panel stays visible.
					if (travelBean != null) {
						showOnlyView(v_content);
						setDataView();
					}
				}
			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				showOnlyView(v_failed);
			}
		});

		Map<String, String> maps = new HashMap<String, String>();
		maps.put("travelId", travelId);
		Logger.info("=======map===" + maps.toString());
		request.setParams(maps);
		Logger.info("===url=====" + url);
		// Cancels any queued request tagged with this URL before adding the new one.
		volleyQueue.cancelAll(url);
		volleyQueue.add(request);
	}

	
	final void goJifenWeb() {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("telnetor://web"));
		Map<String, String> h5map = null;
		if (CBKApplication.getInstance().getChatManager().getTravelConfig() != null) {
			h5map = CBKApplication.getInstance().getChatManager().getTravelConfig().h5Url;
		}
		// Runs only when the map has a myJifen key; the analytics event is recorded just before
		// the page opens.
		if (h5map != null && h5map.containsKey("myJifen")) {
			uMengOnEvent("my_jinfen");
			intent.putExtra("url", h5map.get("myJifen"));
			intent.putExtra("title", "我的积分");
			startActivity(intent);
		}
	}

	private void goWeb(String url, String title) {
		Logger.info("======url===" + url);
		// An empty or null URL opens nothing.
		if (!TextUtils.isEmpty(url)) {
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("telnetor://web"));
			Logger.info("=====url===" + url);
			intent.putExtra("url", url);
			intent.putExtra("title", title);
			startActivity(intent);
		}
	}

	private void registerReceiver() {
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("weixin.share.success.action");
		intentFilter.addAction("telnetor.group.share.success.action");
		// From API 33, the receiver is registered as not exported, so other apps' broadcasts are
		// not delivered to it.
		if (Build.VERSION.SDK_INT >= 33) {
			registerReceiver(broadcastReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(broadcastReceiver, intentFilter);
		}
	}

	/** 构建一个唯一请求标识 **/
	private String buildTransaction(final int type) {
		// The transaction is the Gson JSON of a ShareInfo. Its type is "1" for the friend session
		// and "2" for any other scene, plus this instance's timestamp.
		ShareInfo shareInfo = new ShareInfo();
		shareInfo.type = (type == SendMessageToWX.Req.WXSceneSession) ? "1" : "2";
		shareInfo.timestamp = timestamp;
		String gsonStr = gson.toJson(shareInfo);
		Logger.info("=====gsonStr==" + gsonStr);
		return gsonStr;
	}

	/** 分享到微信好友或朋友圈 */
	private void shareToWX(int wxScene) {
		// Any exception, for example from a missing share model, is printed and the share is
		// dropped.
		try {
			WXWebpageObject webpage = new WXWebpageObject();
			webpage.webpageUrl = travelBean.shareModel.url;
			WXMediaMessage msg = new WXMediaMessage(webpage);
			msg.title = travelBean.shareModel.title;
			msg.description = travelBean.shareModel.comment;

			// A downloaded thumbnail is sent as JPEG at quality 90; otherwise the launcher icon is
			// sent as PNG bytes.
			if (thumbBmp != null) {
				msg.thumbData = bmpToByteArray(thumbBmp, true);
			} else {
				Bitmap thumb = BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher);
				msg.thumbData = BitmapUtils.toPngBytes(thumb, true);
			}

			SendMessageToWX.Req req = new SendMessageToWX.Req();
			/** 分享到微信的回调事务 */
			req.transaction = buildTransaction(wxScene);
			req.message = msg;
			req.scene = wxScene;
			api.sendReq(req);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void shareGroups() {
		// Without a token, login starts with request code 0x21, and onActivityResult retries the
		// share once it returns OK. The group list starts with 0x1f.
		if (!((TokenStore) getService("account")).hasToken()) {
			startActivityForResult(new Intent(Intent.ACTION_VIEW, Uri.parse("telnetor://login")), 0x21);
		} else {
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("telnetor://grouplist"));
			intent.putExtra("shareUrl", travelBean.shareModel.url);
			intent.putExtra("title", travelBean.shareModel.title);
			intent.putExtra("desc", travelBean.shareModel.comment);
			intent.putExtra("iconUrl", travelBean.shareModel.image);
			intent.putExtra("timestamp", timestamp);
			intent.putExtra("nativeUrl", travelBean.shareModel.nativeUrl);
			startActivityForResult(intent, 0x1f);
		}
	}

	@Override
	protected void onActivityResult(int reqCode, int resultCode, Intent data) {
		super.onActivityResult(reqCode, resultCode, data);
		Logger.info("====resultCode===" + resultCode);
		// Only a successful login retries the group share.
		if (resultCode == Activity.RESULT_OK && reqCode == 0x21) {
			shareGroups();
		}
		// A result of 0 is Activity.RESULT_CANCELED. The cancel toast shows for any request code,
		// including a cancelled login.
		if (resultCode == 0) {
			ViewUtils.showToast(mContext, "取消分享");
		}
	}

	protected BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			final String action = intent.getAction();
			if (TextUtils.equals("weixin.share.success.action", action)) {
				String type = intent.getStringExtra("channel");
				// A missing timestamp extra defaults to 0, which will not equal the
				// currentTimeMillis value stored in initView.
				long timestamp = intent.getLongExtra("timestamp", 0);

				// Both actions use the same test. The broadcast's channel extra is passed on as
				// the channel reported to the server.
				if (travelBean.shareModel != null && travelBean.shareModel.needCallback && PublishedTravelActivity.this.timestamp == timestamp) {
					shareSuccess(type);
				}
			} else if (TextUtils.equals("telnetor.group.share.success.action", action)) {
				String type = intent.getStringExtra("channel");
				Logger.info("=======type===" + type);
				long timestamp = intent.getLongExtra("timestamp", 0);

				if (travelBean.shareModel != null && travelBean.shareModel.needCallback && PublishedTravelActivity.this.timestamp == timestamp) {
					shareSuccess(type);
				}
			}
		}
	};

	final void shareSuccess(final String type) {
		String pathStr = ApiPaths.shareSuccessPath;
		String url = String.format("%s%s", ApiPaths.baseUrl, pathStr);

		// Stored in the inherited request field before being queued.
		this.request = new ApiStringRequest(Request.Method.POST, url, new Response.Listener<String>() {

			@Override
			public void onResponse(String result) {
				Logger.info("======result====" + result);
				ResponseEntity<ShareBean> entity = gson.fromJson(result, new TypeToken<ResponseEntity<ShareBean>>() {
				}.getType());
				// Only code 200 shows the dialog; other codes are ignored silently.
				if (entity != null && entity.code == 200) {
					ShareBean shareBean = entity.data;
					showShareDialog(shareBean.msg);
				}
			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				// An ApiError whose code is 200 shows nothing, and other ApiErrors show their
				// message. Any other error shows a generic network toast.
				if (error instanceof ApiError) {
					if (((ApiError) error).getCode() != 200) {
						ViewUtils.showToast(mContext, error.getMessage());
					}
				} else {
					ViewUtils.showToast(mContext, "网络错误");
				}
			}
		}) {
			@Override
			protected Map<String, String> getParams() {
				Map<String, String> map = new HashMap<String, String>();
				map.put("channel", type);
				// Concatenating with an empty string turns a null callbackParams into the text
				// "null".
				map.put("params", travelBean.shareModel.callbackParams + "");
				Logger.info("===callbackParams====" + TextUtils.isEmpty(travelBean.shareModel.callbackParams));
				return map;
			}
		};
		volleyQueue.add(this.request);
	}

	final void showShareDialog(String msg) {
		
		// Both buttons dismiss the dialog; the get_hongbao button then opens the points page
		// through goJifenWeb.
		jifendialog = new ShareJifenDialog();
		jifendialog.setClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				switch (v.getId()) {
				case R.id.close_dialog:
					jifendialog.dismiss();
					break;
				case R.id.get_hongbao:
					
					jifendialog.dismiss();
					goJifenWeb();
					break;
				}
			}
		});
		
		Bundle dailogbundle = new Bundle();
		// The dialog reads the message under the key "messageTag".
		dailogbundle.putString("messageTag", msg);
		showDialog(dailogbundle, jifendialog);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Matches the registration in initView. The activity is not unregistered anywhere else.
		this.unregisterReceiver(broadcastReceiver);
	}

	public static byte[] bmpToByteArray(final Bitmap bmp, final boolean needRecycle) {
		ByteArrayOutputStream output = new ByteArrayOutputStream();
		// JPEG at quality 90, so any transparency is lost.
		bmp.compress(Bitmap.CompressFormat.JPEG, 90, output);
		byte[] result = output.toByteArray();
		try {
			output.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

}
