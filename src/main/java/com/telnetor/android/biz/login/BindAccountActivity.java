/*
 * Binds a phone number to an account in one of two modes read from the intent's "type": 1 is the
 * third-party sign-in flow, where a skip button is shown and requests go to the third-party
 * register endpoint with tpType and openId; 2 is a signed-in user binding a phone through the
 * bind-mobile endpoint. The submit button first asks the server to text a code, because smsSent is
 * still false, and only on later taps sends the form. An SMS broadcast receiver and a countdown
 * handler both hold this activity. The receiver is registered in initView and must be unregistered
 * in onDestroy.
 */
package com.telnetor.android.biz.login;

import android.content.IntentFilter;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.telnetor.android.R;
import com.telnetor.android.app.ApiPaths;
import com.telnetor.android.base.BaseActivity;
import com.telnetor.android.net.ApiStringRequest;
import com.telnetor.android.receiver.SmsMessageReceiver;
import com.telnetor.android.util.Logger;
import com.telnetor.android.util.Validator;
import com.telnetor.android.util.ViewUtils;

import java.util.HashMap;

public class BindAccountActivity extends BaseActivity{
	
	/*
	 * 1:第三方账号登陆，第三方账号注册，绑定手机号
	 * 2:登录后绑定手机号
	 */
	private int type = 0;
	/**
	 * Set to true once a valid number has triggered a code request, and never set back to false;
	 * after that the submit button sends the form instead of asking for another code.
	 */
	private boolean smsSent=false;
	
	private RelativeLayout smsCodeLayout;
	private EditText phoneInput;
	EditText codeInput;
	Button submitButton, getCodeButton;
	private TextView registerLink;
	private Button skipButton;
	private String tpType, openId;
	
	/*短信验证相关*/
	private SmsMessageReceiver smsReceiver;
	/**
	 * Seconds left on the resend countdown; requestSmsCode resets it to 60 just before it posts
	 * the first message to countdownHandler.
	 */
	int countdown = 60;//倒计时
	Handler countdownHandler = new BindCountdownHandler(this);

	@Override
	public int getLayout() {
		return R.layout.bind_account_layout;
	}

	@Override
	public void initData() {
		
	}
	

	@Override
	public void initView() {
		// Only 1 and 2 change the title and the skip button below; any other value leaves them as
		// the layout sets them.
		type = getIntParameter("type", 0);
		if(type == 1){
			// This local 'type' hides the int field. tpType and openId are only filled in mode 1;
			// in other modes they stay null, so bindAccount leaves them out of the request.
			String type = getStringParameter("registersType");
			String key = getStringParameter("registersData");
			this.tpType = type;
			this.openId = key;
		}
		
		
		getCodeButton = (Button) ViewUtils.findViewById(this, R.id.phone_get_code);
		getCodeButton.setOnClickListener(this);
		registerLink = (TextView) ViewUtils.findViewById(this, R.id.register);
		registerLink.setVisibility(View.GONE);
		


		phoneInput = (EditText) ViewUtils.findViewById(this, R.id.phone_number);
		codeInput = (EditText) ViewUtils.findViewById(this, R.id.phone_code);
		smsCodeLayout = (RelativeLayout) ViewUtils.findViewById(this, R.id.sms_code_layout);
		skipButton = (Button) ViewUtils.findViewById(this,R.id.right_btn);
		skipButton.setText("跳过");
        skipButton.setTextColor(getResources().getColor(R.color.bind_skip_color));
		skipButton.setOnClickListener(this);
		submitButton = (Button) ViewUtils.findViewById(this, R.id.login_submit);
		submitButton.setText("下一步");
		submitButton.setOnClickListener(this);
		/*短信验证相关处理*/
		smsReceiver = new SmsMessageReceiver();
		// Listens for incoming SMS broadcasts at the highest priority. The listener is attached
		// right after registration, and this registration must be matched by the unregister call
		// in onDestroy.
		IntentFilter filter = new IntentFilter("android.provider.Telephony.SMS_RECEIVED");
		filter.setPriority(Integer.MAX_VALUE);
		mContext.registerReceiver(smsReceiver, filter);
        smsReceiver.setListener(new BindSmsReceiver(this));
		LinearLayout thirdLink = (LinearLayout) ViewUtils.findViewById(this, R.id.third_layout);
		thirdLink.setVisibility(View.GONE);

		if(type ==  1){//第三方账号登陆，第三方账号注册，绑定手机号
			setPageTitle("绑定手机");
            skipButton.setVisibility(View.VISIBLE);
		}
		if(type == 2){//登录后绑定手机号
			setPageTitle("账号绑定手机");
            skipButton.setVisibility(View.GONE);
		}
	}
	
	/**
	 * 处理表单
	 */
	final void submitForm() {
		// The phone is checked first, then the code; both checks return before the button is
		// disabled, so the user can correct the field and tap again.
		if(TextUtils.isEmpty(ViewUtils.getTrimmedText(phoneInput))){
			ViewUtils.showToast(mContext, "请输入手机号码");
			return;
		}
		String smsCode = ViewUtils.getTrimmedText(codeInput);
		if (TextUtils.isEmpty(smsCode)) {
			ViewUtils.showToast(mContext, "请输入验证码");
			return;
		}
		// Disabled before the request is sent, so repeated taps do not queue another submission.
		submitButton.setEnabled(false);
		if(type == 1){
			bindAccount(2);
		}else if(type == 2){
		    verifySmsCode(ViewUtils.getTrimmedText(phoneInput), ViewUtils.getTrimmedText(codeInput));
		}
		
	}

	/**
	 * step 1 is the skip path and sends only tpType and openId; step 2 also adds the entered
	 * mobile and smsCode, leaving out any that are empty.
	 */
	private void bindAccount(int step) {
		String urlPath = ApiPaths.thirdPartyRegisterPath;
		String url = String.format("%s%s", ApiPaths.baseUrl, urlPath);

		Response.Listener<String> listener = new BindResponseListener(this);
		Response.ErrorListener errorListener = new BindCheckErrorListener(this);
		ApiStringRequest request = new ApiStringRequest(Request.Method.POST, url, listener, errorListener);
		Logger.info("===url====="+url);

        // 设置参数
        HashMap<String, String> map = new HashMap<String, String>();
        if (!TextUtils.isEmpty(tpType)) {
            map.put("tpType", tpType);
        }
        if (!TextUtils.isEmpty(openId)) {
            map.put("openId", openId);
        }
        if(step == 2){
        	if (!TextUtils.isEmpty(ViewUtils.getTrimmedText(phoneInput))) {
                map.put("mobile", ViewUtils.getTrimmedText(phoneInput));
            }
            if (!TextUtils.isEmpty(ViewUtils.getTrimmedText(codeInput))) {
                map.put("smsCode", ViewUtils.getTrimmedText(codeInput));
            }
        }
        Logger.info("======map===="+map.toString());
        request.setParams(map);

		// Volley's cancelAll(tag) drops queued requests whose tag equals this URL before the new
		// request is added.
		volleyQueue.cancelAll(url);
		volleyQueue.add(request);

	}
	
	/**请求发送短信验证码*/
    private void sendSmsCode(String mobile, String smsType) {
        String urlPath = ApiPaths.sendSmsCodeApiPath;
        String url = String.format("%s%s", ApiPaths.baseUrl, urlPath);

        Response.Listener<String> listener = new SendCodeResponseListener(this);
        Response.ErrorListener errorListener = new BindRequestErrorListener(this);
        ApiStringRequest request = new ApiStringRequest(Request.Method.POST, url, listener, errorListener);

        Logger.info("===url====="+url);

        // 设置参数
        HashMap<String, String> map = new HashMap<String, String>();
        if (!TextUtils.isEmpty(mobile)) {
            map.put("mobile", mobile);
        }
        // smsType tells the server which flow the code is for; requestSmsCode passes "tpRegister"
        // or "bindMobile".
        if (!TextUtils.isEmpty(smsType)) {
            map.put("smsType", smsType);
        }
        Logger.info("======map==="+map.toString());
        request.setParams(map);

        volleyQueue.cancelAll(url);
        volleyQueue.add(request);
    }
    
    
    
    /**请求短信验证码*/
    private void requestSmsCode() {
        String mobile = ViewUtils.getTrimmedText(phoneInput);
        // An invalid number only shows a toast and leaves smsSent false, so the next submit tap
        // asks for a code again.
        if (!Validator.isPhoneNumber(mobile)) {
            showToast("请输入正确的手机号码");
        }else {
            // The UI changes before the send request completes: the code field appears, the
            // countdown starts and the button is relabelled "绑定". None of this is rolled back in
            // this method if the request fails.
            submitButton.setEnabled(false);
            smsCodeLayout.setVisibility(View.VISIBLE);
            smsSent = true;
            countdown = 60;
            countdownHandler.sendEmptyMessage(0);
            submitButton.setText("绑定");
            // Mode 1 asks for a third-party-register code; every other mode asks for a bind-mobile
            // code.
            if(type == 1){
            	 sendSmsCode(mobile, "tpRegister");
            }else{
            	 sendSmsCode(mobile, "bindMobile");
            }
           
        }
    }
    
    /***
     *将手机号和短信验证码发给服务器绑定
     ***/
    private void verifySmsCode(String phone, String code) {

        String urlPath = ApiPaths.bindMobilePath;
        String url = String.format("%s%s", ApiPaths.baseUrl, urlPath);

        // The phone number is handed to the response listener, so the success handler has the
        // number that was just bound.
        Response.Listener<String> listener = new VerifyResponseListener(this, phone);
        Response.ErrorListener errorListener = new BindErrorToastListener(this);
        ApiStringRequest request = new ApiStringRequest(Request.Method.POST, url, listener, errorListener);

        Logger.info("===url====="+url);

        // 设置参数
        HashMap<String, String> map = new HashMap<String, String>();
        if (!TextUtils.isEmpty(phone)) {
            map.put("mobile", phone);
        }
        if (!TextUtils.isEmpty(code)) {
            map.put("smsCode", code);
        }
         Logger.info("======map====" + map.toString());
        request.setParams(map);

        volleyQueue.cancelAll(url);
        volleyQueue.add(request);
    }

	@Override
	public void clickView(View v) {
		super.clickView(v);
		switch (v.getId()) {
		// The skip button calls bindAccount(1), which registers with the third-party identity
		// alone and sends no phone number.
		case R.id.right_btn:
			bindAccount(1);
			break;
		case R.id.phone_get_code:
			hideBorad();
			requestSmsCode();
			break;
		case R.id.login_submit:
			hideBorad();
			// Until a code has been requested, the submit button acts as the "get code" button.
			if(!smsSent){
				requestSmsCode();
			}else{
				submitForm();
			}
			break;
		}

	}

    @Override
    protected void onDestroy() {
        // Undoes the registration made in initView.
        mContext.unregisterReceiver(smsReceiver);
        super.onDestroy();
    }
	

}
