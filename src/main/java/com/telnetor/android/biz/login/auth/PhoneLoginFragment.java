/*
 * Screen for logging in with a phone number and an SMS code. Asking for a code validates the
 * number, reveals the code field, starts a countdown through CountdownHandler and posts the
 * send-code request; submitting posts the number and code to the mobile login path. An SMS
 * receiver registered in initViews and removed in onDestroy passes incoming codes to
 * SmsCodeListener, which fills the field and submits at once. Until a code has been requested the
 * submit button acts as the get-code button, and a registration result (code 8) leads to the
 * password-setting screen.
 */
package com.telnetor.android.biz.login.auth;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.telnetor.android.R;
import com.telnetor.android.app.ApiPaths;
import com.telnetor.android.base.BaseFragment;
import com.telnetor.android.biz.login.LoginsActivity;
import com.telnetor.android.net.ApiStringRequest;
import com.telnetor.android.receiver.SmsMessageReceiver;
import com.telnetor.android.util.Logger;
import com.telnetor.android.util.Validator;
import com.telnetor.android.util.ViewUtils;

import java.util.HashMap;

public class PhoneLoginFragment extends BaseFragment
{
	private EditText phoneInput;
	EditText codeInput;
	Button submitButton;
	Button getCodeButton;
	private RelativeLayout smsLayout;
	private TextView registerView;
	private SmsMessageReceiver smsReceiver;
	/**
	 * Set once a code is requested and not cleared in this class; from then on the submit button
	 * submits instead of requesting a code.
	 */
	private boolean codeSent = false;

	/**
	 * 请求短信验证码
	 * 
	 * @param mobile
	 */
	private void requestSmsCode(String mobile, String smsType)
	{
		// Posts to baseUrl followed by the send-code path; mobile and smsType are added only when
		// non-empty, and the result goes to SmsCodeResponseListener or SmsCodeErrorListener.
		String path = ApiPaths.sendSmsCodeApiPath;
		String url = String.format("%s%s", ApiPaths.baseUrl, path);
		Response.Listener<String> listener = new SmsCodeResponseListener(this);

		Response.ErrorListener errorlistener = new SmsCodeErrorListener(this);

		ApiStringRequest request = new ApiStringRequest(Request.Method.POST, url, listener, errorlistener);

		Logger.info("===url====="+url);
		HashMap<String, String> params = new HashMap<String, String>();
		if (!TextUtils.isEmpty(mobile))
		{
			params.put("mobile", mobile);
		}
		if (!TextUtils.isEmpty(smsType))
		{
			params.put("smsType", smsType);
		}
		request.setParams(params);

		// Cancels queued requests tagged with this URL before adding the new one.
		requestQueue.cancelAll(url);
		requestQueue.add(request);
	}

	/**
	 * 校验短信验证码
	 * 
	 * @param mobile
	 */
	private void verifySmsCode(String mobile, String smsCode)
	{
		// Posts the mobile and smsCode to the mobile login path, each added only when non-empty;
		// the outcome goes to MobileLoginResponseListener or MobileLoginErrorListener.
		String path = ApiPaths.mobileLoginPath;
		String url = String.format("%s%s", ApiPaths.baseUrl, path);
		Response.Listener<String> listener = new MobileLoginResponseListener(this);
		Response.ErrorListener errorlistener = new MobileLoginErrorListener(this);

		ApiStringRequest request = new ApiStringRequest(Request.Method.POST, url, listener, errorlistener);
		Logger.info("===url====="+url);
		HashMap<String, String> params = new HashMap<String, String>();
		if (!TextUtils.isEmpty(mobile))
		{
			params.put("mobile", mobile);
		}
		if (!TextUtils.isEmpty(smsCode))
		{
			params.put("smsCode", smsCode);
		}
		request.setParams(params);

		requestQueue.cancelAll(url);
		requestQueue.add(request);
	}

	/**
	 * 提交验证码
	 */
	final void submitLogin()
	{
		// A blank phone or a blank code after trimming only shows a toast and sends nothing; the
		// phone is checked first.
		if (TextUtils.isEmpty(ViewUtils.getTrimmedText(phoneInput)))
		{
			ViewUtils.showToast(activity, "\u8bf7\u8f93\u5165\u624b\u673a\u53f7\u7801");
		}
		else if (TextUtils.isEmpty(ViewUtils.getTrimmedText(codeInput)))
		{
			ViewUtils.showToast(activity, "\u8bf7\u8f93\u5165\u9a8c\u8bc1\u7801");
		}
		else
		{
			// Submit is disabled before sending so it cannot be pressed again while the request is
			// pending.
			submitButton.setEnabled(false);
			verifySmsCode(ViewUtils.getTrimmedText(phoneInput), ViewUtils.getTrimmedText(codeInput));
		}
	}

	private void openRegister()
	{
		// Opens registration (type=0) with request code 8, prefilling the phone extra when the
		// phone field is non-blank; onActivityResult handles the result.
		Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("telnetor://register?type=0"));
		if (!TextUtils.isEmpty(ViewUtils.getTrimmedText(phoneInput)))
		{
			intent.putExtra("phone", ViewUtils.getTrimmedText(phoneInput));
		}
		startActivityForResult(intent, 8);
	}

	/**
	 * Seconds left on the resend countdown; startCodeRequest resets it to 60 each time a code is
	 * requested.
	 */
	int countdown = 60;
	Handler countdownHandler = new CountdownHandler(this);

	private void startCodeRequest()
	{
		// Numbers that fail Validator.isPhoneNumber only get a toast. Otherwise codeSent is set
		// and countdown reset to 60 before the handler gets its first message 0, so the countdown
		// starts from a full count; then the code is requested with smsType mobileLogin.
		String phone = ViewUtils.getTrimmedText(phoneInput);
		if (!Validator.isPhoneNumber(phone))
		{
			ViewUtils.showToast(activity, "\u8bf7\u8f93\u5165\u6b63\u786e\u7684\u624b\u673a\u53f7\u7801");
		}
		else
		{
			submitButton.setEnabled(false);
			smsLayout.setVisibility(View.VISIBLE);
			codeSent = true;
			// 倒计时
			countdown = 60;
			countdownHandler.sendEmptyMessage(0);
			requestSmsCode(phone, "mobileLogin");
		}
	}

	@Override
	protected int getLayout()
	{
		return R.layout.phone_login_fragment;
	}

	@Override
	protected void initViews(View rootView)
	{
		// The fragment itself listens for get-code, submit and register clicks, which clickView
		// dispatches by view id.
		getCodeButton = ViewUtils.findViewById(rootView, R.id.phone_get_code);
		getCodeButton.setOnClickListener(this);
		phoneInput = ViewUtils.findViewById(rootView, R.id.phone_number);
		codeInput = ViewUtils.findViewById(rootView, R.id.phone_code);
		smsLayout = ViewUtils.findViewById(rootView, R.id.sms_code_layout);
		submitButton = ViewUtils.findViewById(rootView, R.id.login_submit);
		submitButton.setOnClickListener(this);
		registerView = ViewUtils.findViewById(rootView, R.id.register);
		registerView.setOnClickListener(this);
		smsReceiver = new SmsMessageReceiver();
		// SMS_RECEIVED is an ordered broadcast; the maximum priority lets this receiver get the
		// message ahead of lower-priority receivers.
		IntentFilter smsFilter = new IntentFilter("android.provider.Telephony.SMS_RECEIVED");
		smsFilter.setPriority(Integer.MAX_VALUE);
		activity.registerReceiver(smsReceiver, smsFilter);
		smsReceiver.setListener(new SmsCodeListener(this));
		
		// The social-login buttons are handled by the host activity, which must be a
		// LoginsActivity.
		ViewUtils.findViewById(rootView, R.id.login_weixin).setOnClickListener((LoginsActivity) activity);
		ViewUtils.findViewById(rootView, R.id.login_qq).setOnClickListener((LoginsActivity) activity);
		ViewUtils.findViewById(rootView, R.id.login_weibo).setOnClickListener((LoginsActivity) activity);
	}

	@Override
	protected void initData()
	{

	}

	@Override
	public void clickView(View v)
	{
		switch (v.getId())
		{
		case R.id.register:
			openRegister();
			break;
		case R.id.phone_get_code:
			hideKeyboard();
			startCodeRequest();
			break;
		case R.id.login_submit:
			hideKeyboard();
			// Before any code is requested, submit behaves like the get-code button.
			if (!codeSent)
			{
				startCodeRequest();
			}
			else
			{
				submitLogin();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Only a successful registration result (code 8) is acted on: it opens register_pwd with the
	 * returned token and mobile in the URI, then finishes the host activity. Here super runs
	 * first.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == Activity.RESULT_OK)
		{
			if (requestCode == 8)
			{
				Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(String.format(
						"telnetor://register_pwd?token=%s&mobile=%s", data.getStringExtra("token"),
						data.getStringExtra("mobile"))));
				startActivity(intent);
				((LoginsActivity) activity).finish();
			}
		}
	}

	@Override
	public void onDestroy()
	{
		// Pairs with registerReceiver in initViews so the activity stops delivering SMS broadcasts
		// to this fragment.
		activity.unregisterReceiver(smsReceiver);
		super.onDestroy();
	}
}
