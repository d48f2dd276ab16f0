/*
 * Runs an SMS code round trip for the register, forgot-password, reset-password or lottery-vote
 * flows, chosen by the integer "type" launch parameter. onCreate reads the type and an optional
 * phone, then wires the get-code, submit, agreement and back views to listener classes. Those
 * listeners call sendSmsCode and verifySmsCode, which add form requests to the inherited Volley
 * queue. The countdown field and countdownHandler are shared with CountdownHandler, which updates
 * the get-code label. On a successful check, finishWithResult returns the token and mobile to the
 * caller and closes the screen.
 */
package com.telnetor.android.biz.login;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.telnetor.android.R;
import com.telnetor.android.biz.login.model.ValidationResult;
import com.telnetor.android.core.BaseActivity;
import com.telnetor.android.net.GsonRequest;
import com.telnetor.android.net.RequestBuilder;
import com.telnetor.android.util.Logger;
import com.google.common.collect.Maps;

import java.util.HashMap;

public class SmsValidationActivity extends BaseActivity {
    private String phone;

    /**
     * Starts as register. onCreate overwrites it only when "type" parses as an int, so a missing
     * or malformed value such as "abc" keeps TYPE_REGISTER.
     */
    int type = TYPE_REGISTER;

    TextView getCodeButton;
    /**
     * Seconds left before the get-code button is enabled again. CountdownHandler shows and
     * decrements it once per message.
     */
    int countdown = 60;
    /**
     * Built by a field initializer, so the handler binds to the thread that constructs the
     * activity, which is the main thread. Its view updates therefore run there.
     */
    Handler countdownHandler = new CountdownHandler(this);

    /**
     * Type codes used in the "type" parameter. smsTypeName and titleForType map each one to a
     * server value and a screen title.
     */
    public static final int TYPE_REGISTER = 0;
    public static final int TYPE_FORGET_PASSWORD = 1;
    public static final int TYPE_RESET_PASSWORD = 2;
    public static final int TYPE_LOTTERY_VOTE = 3;

    /**
     * Maps a type code to the smsType value sent to the server. An unknown code such as 7 keeps
     * the initial "register".
     */
    private String smsTypeName(int type) {
        String typeName = "register";
        switch (type) {
            case TYPE_REGISTER:
                typeName = "register";
                break;
            case TYPE_FORGET_PASSWORD:
                typeName = "fogotpw";
                break;
            case TYPE_RESET_PASSWORD:
                typeName = "resetpw";
                break;
            case TYPE_LOTTERY_VOTE:
                typeName = "lotteryVote";
                break;
        }
        return typeName;
    }

    /**
     * Both password types share one title. Unknown codes fall back to the register title.
     */
    private String titleForType(int type) {
        String typeName = "注册";
        switch (type) {
            case TYPE_REGISTER:
                typeName = "注册";
                break;
            case TYPE_FORGET_PASSWORD:
                typeName = "重置密码";
                break;
            case TYPE_RESET_PASSWORD:
                typeName = "重置密码";
                break;
            case TYPE_LOTTERY_VOTE:
                typeName = "抽奖";
                break;
        }
        return typeName;
    }

    /**
     * Accepts only codes exactly six characters long, so "123456" passes while null or "12345"
     * fail. The characters are not checked to be digits.
     */
    boolean isValidCode(String code) {
        return code != null && code.length() == 6;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A null type is treated as absent, and the type keeps its register default.
        String typeString = getStringParameter("type");
        phone = getStringParameter("phone");
        if (typeString != null) {
            try {
                type = Integer.parseInt(typeString);
            } catch (NumberFormatException e) {
                Log.d("SmsValidationActivity", "invalid int typeString:" + typeString, e);
            }
        }
        setContentView(R.layout.sms_code);
        Logger.info("===TYPE_REGISTER===="+TYPE_REGISTER);
        // The bottom section is shown only for the register type.
        if(type!=TYPE_REGISTER){
            findViewById(R.id.bottom).setVisibility(View.GONE);
        }
        ((TextView) findViewById(R.id.tv_navigation_bar_title)).setText(titleForType(type));
        findViewById(R.id.lfib_navigation_bar_left).setVisibility(View.VISIBLE);
        findViewById(R.id.lfib_navigation_bar_left).setOnClickListener(new SmsBackListener(this));
        final EditText phoneInput = (EditText) findViewById(R.id.mobile);
        if (!TextUtils.isEmpty(phone)) {
            phoneInput.setText(phone);
        }
        final EditText codeInput = (EditText) findViewById(R.id.validation_code);
        getCodeButton = (TextView) findViewById(R.id.get_validation_code);
        // The send listener gets the phone field itself, not its text, so it reads whatever is
        // typed at click time.
        getCodeButton.setOnClickListener(new SmsCodeSendListener(this, phoneInput));
        final View submitButton = (View) findViewById(R.id.btn_submit);
        submitButton.setOnClickListener(new SmsSubmitListener(this, phoneInput, codeInput));
        CheckBox cb = (CheckBox) findViewById(R.id.checkbox);
        // The agreement checkbox listener holds the submit button, so toggling the box can act on
        // it.
        cb.setOnCheckedChangeListener(new AgreementToggleListener(this, submitButton));
        findViewById(R.id.protocol).setOnClickListener(new UserAgreementListener(this));
    }

    /**
     * Posts mobile and smsType to user/sendValidateSmsCode.html. The body is parsed as a plain
     * Object and only triggers the "sent" toast. Failures go to SmsCodeErrorListener.
     */
    final void sendSmsCode(String phone, int type) {
        HashMap<String, String> params = Maps.newHashMap();
        params.put("mobile", phone);
        params.put("smsType", smsTypeName(type));
        RequestBuilder builder = RequestBuilder.forActivity(this);
        builder.setResponseClass(Object.class)
                .setMethod(RequestBuilder.HttpMethod.POST)
                .setListener(new SendSmsResponseListener(this))
                .setErrorCallback(new SmsCodeErrorListener(this))
                .setParams(params)
                .setPath("user/sendValidateSmsCode.html");
        GsonRequest request = builder.build();
        // The request runs asynchronously, so this method returns before any reply arrives.
        volleyQueue.add(request);
    }

    /**
     * Posts mobile, code and smsType to user/validateSmsCode.html and parses the reply as
     * ValidationResult.
     */
    final void verifySmsCode(String phone, int type, String code) {
        Logger.info("======valiate===");
        HashMap<String, String> params = Maps.newHashMap();
        params.put("mobile", phone);
        params.put("code", code);
        params.put("smsType", smsTypeName(type));
        RequestBuilder builder = RequestBuilder.forActivity(this);
        builder.setResponseClass(ValidationResult.class)
                .setMethod(RequestBuilder.HttpMethod.POST)
                .setListener(new SmsValidateResponseListener(this, type, phone))
                .setErrorCallback(new SmsErrorListener(this))
                .setParams(params)
                .setPath("user/validateSmsCode.html");
        GsonRequest request = builder.build();
        volleyQueue.add(request);
    }

    /**
     * The four known types finish the same way, with the token and mobile as extras and RESULT_OK.
     */
    final void finishWithResult(String token, int type, String phone) {
        switch (type) {
            case TYPE_REGISTER:
            case TYPE_FORGET_PASSWORD:
            case TYPE_RESET_PASSWORD:
            case TYPE_LOTTERY_VOTE:
                Intent i = new Intent();
                i.putExtra("token", token);
                i.putExtra("mobile", phone);
                setResult(RESULT_OK, i);
                finish();
                break;
            // An unknown type shows a toast and finishes without setResult, so the caller receives
            // RESULT_CANCELED.
            default:
                showToast("invalid type:" + type);
                finish();
                break;
        }
    }
}
