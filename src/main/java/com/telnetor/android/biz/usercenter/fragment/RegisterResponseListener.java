/*
 * Receives the Volley reply to the registration request sent by ConfirmPasswordFragment.
 * onResponse casts the untyped payload to UserInfoBean and passes it on.
 */
package com.telnetor.android.biz.usercenter.fragment;

import android.content.Intent;

import com.android.volley.Response;
import com.telnetor.android.prefs.TokenStore;
import com.telnetor.android.app.CBKApplication;
import com.telnetor.android.biz.my.bean.UserInfoBean;
import com.telnetor.android.biz.usercenter.UserRegisterActivity;
import com.telnetor.android.util.ViewUtils;

class RegisterResponseListener implements Response.Listener {
    final ConfirmPasswordFragment fragment;

    RegisterResponseListener(ConfirmPasswordFragment fragment) {
        this.fragment  = fragment;
    }

    public void handleRegisterResponse(UserInfoBean data) {
        // A non-null user counts as success: the token goes into the account store, the user is
        // set on the chat manager, and the login broadcast refreshes the profile menu. The host,
        // which must be a UserRegisterActivity, then opens its designer application step. A null
        // reply shows a failure toast.
        if(data !=null){
            TokenStore tokenStore = (TokenStore) fragment.getBaseActivity().getService("account");
            tokenStore.setToken(data.token);
            CBKApplication.getInstance().getChatManager().setUserInfo(data);
            fragment.getBaseActivity().sendBroadcast(new Intent("com.telnetor.android.login"));
            ((UserRegisterActivity)fragment.getBaseActivity()).openDesignerApply();
        }else{
            ViewUtils.showToast(fragment.getActivity(),"注册失败");
        }
    }

    @Override
    public void onResponse(final Object data) {
        handleRegisterResponse((UserInfoBean) data);
    }
}
