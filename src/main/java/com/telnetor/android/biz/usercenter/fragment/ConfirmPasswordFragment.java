/*
 * Final step of registration: reads the verified mobile number and SMS token from its arguments
 * and shows two password fields. PasswordSubmitListener validates the fields and then calls
 * register. register posts the mobile number, the encrypted password and the token to
 * user/register.html through the activity's Volley queue. RegisterResponseListener handles the
 * UserInfoBean reply.
 */
package com.telnetor.android.biz.usercenter.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.telnetor.android.R;
import com.telnetor.android.biz.my.bean.UserInfoBean;
import com.telnetor.android.core.BaseFragment;
import com.telnetor.android.net.GsonRequest;
import com.telnetor.android.net.RequestBuilder;
import com.telnetor.android.util.Encryptor;
import com.google.common.collect.Maps;

import java.util.HashMap;
import java.util.regex.Pattern;

public class ConfirmPasswordFragment extends BaseFragment {

    private final Pattern passwordPattern = Pattern.compile("^[0-9a-zA-Z]{6,}$");
    String mobile;
    String token;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() must be set by whoever creates this fragment, or these calls throw. Both
        // values are kept unchanged until register sends them.
        mobile = getArguments().getString("mobile");
        token = getArguments().getString("token");
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View contentView = inflater.inflate(
                R.layout.confirm_password, container, false);
        EditText passwordText = (EditText) contentView.findViewById(R.id.password);
        EditText passwordConfirmText = (EditText) contentView.findViewById(R.id.password_confirm);
        contentView.findViewById(R.id.btn_submit).setOnClickListener(new PasswordSubmitListener
                (this,passwordText,passwordConfirmText));
        return contentView;
    }

    /**
     * In this code, only PasswordSubmitListener calls this, after its length and match checks. The
     * password goes through Encryptor before it is put under the key pw. The SMS token travels as
     * smsValiToken, and the reply is parsed into UserInfoBean.
     */
    final void register(String mobile, String token, String password) {
        HashMap<String, String> params = Maps.newHashMap();
        params.put("mobile", mobile);
        params.put("pw", Encryptor.getInstance().encrypt(password));
        params.put("smsValiToken", token);
        RequestBuilder requestBuilder = RequestBuilder.forActivity(getBaseActivity());
        requestBuilder.setResponseClass(UserInfoBean.class).setMethod(RequestBuilder.HttpMethod.POST)
                .setListener(new RegisterResponseListener(this))
                .setParams(params).setPath("user/register.html");
        GsonRequest request = requestBuilder.build();
        getBaseActivity().getVolleyQueue().add(request);
    }
}
