/*
 * Screen for signing in with a phone number and password, which also holds the QQ and Weibo
 * third-party login plumbing. initViews wires this package's listener classes to the buttons; a
 * submit ends in loginWithPassword, whose request reports to LoginResponseListener or
 * LoginErrorListener. Registration and recovery screens are started for a result with request
 * codes 8 and 15, and onActivityResult turns their results into follow-up screens before finishing
 * the host activity. QQ results delivered to qqListener travel through saveQqToken,
 * updateUserInfo, QqUserInfoListener and then handler, which fills the nickname and avatar views.
 */
package com.telnetor.android.biz.login.auth;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.telnetor.android.R;
import com.telnetor.android.base.BaseFragment;
import com.telnetor.android.biz.login.LoginsActivity;
import com.telnetor.android.biz.my.bean.UserInfoBean;
import com.telnetor.android.net.GsonRequest;
import com.telnetor.android.net.RequestBuilder;
import com.telnetor.android.tencent.TencentManager;
import com.telnetor.android.util.Encryptor;
import com.telnetor.android.util.Logger;
import com.telnetor.android.util.ViewUtils;
import com.telnetor.android.wxapi.WXApiHelper;
import com.google.common.collect.Maps;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.net.RequestListener;
import com.tencent.connect.UserInfo;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import java.util.HashMap;

import org.json.JSONObject;

public class LoginInputFragment extends BaseFragment
{
	/**
	 * Number of failed password logins, read and incremented by LoginErrorListener; being static,
	 * it is shared by every instance of this fragment.
	 */
	static int failCount = 0;
	EditText usernameInput;
	EditText passwordInput;
	IWXAPI wxApi;
	TextView nicknameView;
	ImageView logoView;
	
	/**
	 * Listener for the QQ authorization result; its success path stores the token and then
	 * requests the profile.
	 */
	IUiListener qqListener = new QqAuthListener(this);
	/**
	 * Receives the QQ profile JSON that QqUserInfoListener posts as message 0; created during
	 * field initialisation, so it uses the Looper of the thread that constructs the fragment.
	 */
	Handler handler = new QqInfoHandler(this);
	private UserInfo qqUserInfo;
	private TextView sinaTokenView;

	/**
	 * Set together with ssoHandler in initWeiboAuth; both stay null until initViews has run, which
	 * is why onActivityResult checks ssoHandler for null.
	 */
	private AuthInfo weiboAuthInfo;
	private SsoHandler ssoHandler;
	private RequestListener weiboRequestListener = new WeiboUserListener(this);
	/**
	 * Base QQ result listener: a null or empty JSON response counts as failure and only shows a
	 * toast, otherwise a success toast is shown and the JSON goes to handleJson for subclasses to
	 * use. As an inner class it needs an enclosing fragment, which QqAuthListener supplies with
	 * fragment.super().
	 */
	class QqLoginListener implements IUiListener
	{
		@Override
		public void onError(UiError arg0)
		{
			ViewUtils.showToast(activity, "onError" + arg0.errorDetail);
		}

		@Override
		public void onComplete(Object response)
		{

			if (response == null)
			{
				ViewUtils.showToast(activity, "\u767b\u5f55\u5931\u8d25");
				return;
			}
			else
			{
				// The cast assumes the QQ SDK delivers a JSONObject; any other type throws
				// ClassCastException here.
				JSONObject jsonResponse = (JSONObject) response;
				if (null != jsonResponse && jsonResponse.length() == 0)
				{
					ViewUtils.showToast(activity, "\u767b\u5f55\u5931\u8d25");
					return;

				}
				else
				{
					ViewUtils.showToast(activity, "\u767b\u5f55\u6210\u529f");
					handleJson((JSONObject) response);
				}
			}
		}

		// 如果需要获取用户信息，请重载此方法
		protected void handleJson(JSONObject response)
		{

		}

		@Override
		public void onCancel()
		{
			ViewUtils.showToast(activity, "onCancel");
		}

	}

	/**
	 * Callers check beforehand that neither argument is empty; SubmitClickListener does this.
	 */
	void loginWithPassword(String username, String password)
	{
		HashMap<String, String> params = Maps.newHashMap();
		params.put("mobile", username);
		// Only the Encryptor output is placed in the request, not the typed password.
		params.put("pw", Encryptor.getInstance().encrypt(password));
		LoginsActivity ca = (LoginsActivity) activity;
		RequestBuilder b = RequestBuilder.forActivity(ca);
		// The response is parsed as UserInfoBean, the class LoginResponseListener casts to; any
		// request error goes to a fresh LoginErrorListener.
		b.setResponseClass(UserInfoBean.class)
		.setMethod(RequestBuilder.HttpMethod.POST)
			.setListener(new LoginResponseListener(this))
				.setErrorCallback(new LoginErrorListener(this)).setParams(params)
					.setPath("user/login.html");
		GsonRequest request = b.build();
		// The request runs asynchronously, so this method returns before either listener is
		// called.
		requestQueue.add(request);
	}
	
	/**
	 * Opens registration (type=0) for a result with request code 8, prefilling the phone extra
	 * only when the username field has non-blank text; onActivityResult handles code 8.
	 */
	final void openRegister()
	{
		Intent intent = new Intent("android.intent.action.VIEW", Uri
				.parse("telnetor://register?type=0"));
		if (!TextUtils.isEmpty(ViewUtils.getTrimmedText(usernameInput)))
		{
			intent.putExtra("phone", ViewUtils.getTrimmedText(usernameInput));
		}
		startActivityForResult(intent, 8);
	}
	
	/**
	 * Same as openRegister but with type=1 and request code 15; reached from the
	 * forgotten-password link and from the repeated-failure dialog.
	 */
	final void openPasswordRecovery()
	{
		Intent intent = new Intent("android.intent.action.VIEW", Uri
				.parse("telnetor://register?type=1"));
		if (!TextUtils.isEmpty(ViewUtils.getTrimmedText(usernameInput)))
		{
			intent.putExtra("phone", ViewUtils.getTrimmedText(usernameInput));
		}
		startActivityForResult(intent, 15);
	}
	
	// QQ登录接口
	final void updateUserInfo()
	{
		Logger.info("======updateUserInfo===");
		// Only with a valid QQ session does it build a UserInfo from the stored token and ask for
		// the profile, which arrives at QqUserInfoListener; without one nothing happens.
		if (TencentManager.getInstance(activity) != null && TencentManager.getInstance(activity).isSessionValid())
		{
			IUiListener listener = new QqUserInfoListener(this);
			Logger.info("===QQHelper.getTencent(LoginInputActivity.this).getQQToken()===="+TencentManager.getInstance(activity).getQQToken().getAppId());
			qqUserInfo = new UserInfo(activity, TencentManager.getInstance(activity).getQQToken());
			qqUserInfo.getUserInfo(listener);

		}
	}

	/**
	 * 初始化微博
	 */
	private void initWeiboAuth()
	{

		// Builds the Weibo auth configuration and the SSO handler that onActivityResult forwards
		// results to; called once from initViews.
		weiboAuthInfo = new AuthInfo(activity, "YOUR_WEIBO_APP_KEY", "https://api.weibo.com/oauth2/default.html", "");
		ssoHandler = new SsoHandler(activity, weiboAuthInfo);
	}

	@Override
	protected int getLayout()
	{
		return R.layout.login_input;
	}

	/**
	 * Binds the inputs and gives submit, forgot-password and register their listener classes. The
	 * three social-login buttons are handled by the host activity, which must be a LoginsActivity
	 * or the casts fail.
	 */
	@Override
	protected void initViews(View rootView)
	{
		usernameInput = ViewUtils.findViewById(rootView, R.id.username);
		passwordInput = ViewUtils.findViewById(rootView, R.id.password);
		ViewUtils.findViewById(rootView, R.id.btn_submit).setOnClickListener(new SubmitClickListener(this));
		ViewUtils.findViewById(rootView, R.id.forget_password).setOnClickListener(new ForgetPasswordListener(this));
		ViewUtils.findViewById(rootView, R.id.register).setOnClickListener(new RegisterClickListener(this));
		wxApi = WXApiHelper.getApi(activity);
		nicknameView = ViewUtils.findViewById(rootView, R.id.user_nickname);
		logoView = ViewUtils.findViewById(rootView, R.id.user_logo);
		sinaTokenView = ViewUtils.findViewById(rootView, R.id.sina_token);
		ViewUtils.findViewById(rootView, R.id.login_weixin).setOnClickListener((LoginsActivity) activity);
		ViewUtils.findViewById(rootView, R.id.login_qq).setOnClickListener((LoginsActivity) activity);
		ViewUtils.findViewById(rootView, R.id.login_weibo).setOnClickListener((LoginsActivity) activity);
		initWeiboAuth();
	}

	@Override
	protected void initData()
	{

	}

	@Override
	public void clickView(View v)
	{

	}

	/**
	 * Only RESULT_OK results are handled. Code 15 (recovery) opens change_password with the
	 * returned mobile and token; code 8 (registration) opens register_pwd with both in the URI;
	 * 32973 is passed to the Weibo SSO handler. The first two then finish the host activity, so
	 * the login screen closes once the follow-up screen is started.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		if (resultCode == Activity.RESULT_OK)
		{
			if (requestCode == 15)
			{
				Intent intent = new Intent("android.intent.action.VIEW", Uri
						.parse("telnetor://change_password"));
				intent.putExtra("mobile", data.getStringExtra("mobile"));
				intent.putExtra("token", data.getStringExtra("token"));
				intent.putExtra("title", "\u5fd8\u8bb0\u5bc6\u7801");
				startActivity(intent);
				((LoginsActivity)activity).finish();
			}
			else if (requestCode == 8)
			{
				Intent intent = new Intent("android.intent.action.VIEW", Uri
						.parse(String.format("telnetor://register_pwd?token=%s&mobile=%s",
								data.getStringExtra("token"), data.getStringExtra("mobile"))));
				startActivity(intent);
				((LoginsActivity)activity).finish();
			}
			// 微博
			else if (requestCode == 32973)
			{
				Logger.info("===requestCode===="+requestCode);
				Logger.info("===resultCode===="+resultCode);
				Logger.info("===data===="+data.getDataString());
				if (ssoHandler != null)
				{
					ssoHandler.authorizeCallBack(requestCode, resultCode, data);
				}

			}
		}
		// super runs for every result, including non-OK results and request codes not matched
		// above.
		super.onActivityResult(requestCode, resultCode, data);
	}


	// QQ登录
	public void saveQqToken(JSONObject json)
	{
		try
		{
			// getString throws if access_token, expires_in or openid is missing, and the catch
			// below then leaves the Tencent session unchanged; when all three are present but any
			// is empty, nothing is stored either.
			String token = json.getString("access_token");
			String expires = json.getString("expires_in");
			String openId = json.getString("openid");
			Logger.info("==expires===" + expires);
			Logger.info("==openId===" + openId);
			if (!TextUtils.isEmpty(token) && !TextUtils.isEmpty(expires) && !TextUtils.isEmpty(openId))
			{
				TencentManager.getInstance(activity).setAccessToken(token, expires);
				TencentManager.getInstance(activity).setOpenId(openId);
			}
		}
		catch (Exception e)
		{
		}
	}

}
