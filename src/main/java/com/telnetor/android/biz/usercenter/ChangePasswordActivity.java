/*
 * Lets a user set a new password after an SMS check, without being logged in. onCreate needs the
 * "mobile" and "token" extras and builds the form. The submit listener gets both password fields.
 * resetPassword sends the reset request, and ChangePasswordResultListener handles the reply.
 */
package com.telnetor.android.biz.usercenter;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.telnetor.android.R;
import com.telnetor.android.biz.my.bean.UserInfoBean;
import com.telnetor.android.core.BaseActivity;
import com.telnetor.android.net.GsonRequest;
import com.telnetor.android.net.RequestBuilder;
import com.telnetor.android.net.RequestBuilder.HttpMethod;
import com.telnetor.android.util.Encryptor;
import com.google.common.collect.Maps;

import java.util.HashMap;
import java.util.regex.Pattern;

public class ChangePasswordActivity extends BaseActivity {

	String mobile;
	/**
	 * Matches only strings of six or more ASCII letters and digits. For example, "abc123" matches,
	 * while "abc12" (too short) and "abc-123" (has a symbol) do not.
	 */
	final Pattern passwordPattern = Pattern.compile("^[0-9a-zA-Z]{6,}$");
	String token;

	/**
	 * Builds a POST to user/resetpwWOLogin.html with the mobile, the SMS token and the password
	 * passed through Encryptor, and expects a UserInfoBean back. It returns as soon as the request
	 * is queued, and the result arrives later at ChangePasswordResultListener.
	 */
	final void resetPassword(String mobile, String token, String password) {

		RequestBuilder requestBuilder = RequestBuilder.forActivity(this);
		HashMap<String, String> params = Maps.newHashMap();
		params.put("mobile", mobile);
		params.put("newpw", Encryptor.getInstance().encrypt(password));
		params.put("smsValiToken", token);

		requestBuilder.setResponseClass(UserInfoBean.class)
				.setMethod(HttpMethod.POST)
				.setListener(new ChangePasswordResultListener(this))
				.setParams(params).setPath("user/resetpwWOLogin.html");
		GsonRequest request = requestBuilder.build();
		volleyQueue.add(request);

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		token = getIntent().getStringExtra("token");
		mobile = getIntent().getStringExtra("mobile");
		// Both extras are required. Returning right after finish() skips setContentView, so none
		// of the findViewById calls below run without a layout.
		if (token == null || mobile == null) {
			this.finish();
			return;
		}
		setContentView(R.layout.retrieve_password);
		// The title comes from the caller's "title" extra.
		View view = findViewById(R.id.tv_navigation_bar_title);
		((TextView) view).setText(getIntent().getStringExtra("title"));

		View viewLeft = findViewById(R.id.lfib_navigation_bar_left);
		viewLeft.setVisibility(View.VISIBLE);
		viewLeft.setOnClickListener(new ChangePasswordBackListener(this));

		View textHint = findViewById(R.id.hint);
		textHint.setVisibility(View.VISIBLE);
		final Button sumbitBtn = (Button) findViewById(R.id.btn_submit);
		final EditText pw = (EditText) findViewById(R.id.password);
		final EditText pwConfirm = (EditText) findViewById(R.id.password_confirm);
		sumbitBtn.setText("提交");
		sumbitBtn
				.setOnClickListener(new ChangePasswordSubmitListener(this, pw, pwConfirm));
	}

}
