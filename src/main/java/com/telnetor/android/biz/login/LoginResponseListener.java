/*
 * Handles the server reply to a LoginsActivity login request. The raw string is parsed with the
 * activity's Gson into ResponseEntity<UserInfoBean> through LoginResponseType, then the code
 * decides the outcome. Code 200 stores the token, hands the user to the chat manager, broadcasts a
 * login event and finishes with RESULT_OK. Code 209 opens the bind screen with the third-party
 * type and openId. Any other code shows the server message in a toast.
 */
package com.telnetor.android.biz.login;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.android.volley.Response;
import com.telnetor.android.R;
import com.telnetor.android.app.CBKApplication;
import com.telnetor.android.biz.model.ResponseEntity;
import com.telnetor.android.biz.my.bean.UserInfoBean;
import com.telnetor.android.prefs.TokenStore;
import com.telnetor.android.util.Logger;
import com.telnetor.android.util.ViewUtils;

class LoginResponseListener implements Response.Listener<String> {
    final LoginsActivity activity;

    LoginResponseListener(LoginsActivity activity) {
        this.activity = activity;
    }

    public void handleLoginResponse(String response) {
        Logger.info("=====response===");
        ResponseEntity<UserInfoBean> entity = activity.gson.fromJson(response,
                new LoginResponseType(this).getType());
        // A 200 reply with null data does nothing and leaves the screen open. A null entity falls
        // through every branch silently.
        if (entity != null && (entity.code == 200)) {
            UserInfoBean data = entity.data;
            if (data != null) {
                // mContext is cast back to LoginsActivity to reach the "account" service. The
                // token is stored before the broadcast below, so a receiver that reads it sees the
                // new value.
                TokenStore storeService = (TokenStore) ((LoginsActivity) activity.mContext)
                        .getService("account");
                storeService.setToken(data.token);
                CBKApplication.getInstance().getChatManager().setUserInfo(data);
                activity.showToast("登录成功");
                // Announces the login to other components, then setResult reports success to the
                // screen that started this one.
                activity.mContext.sendBroadcast(new Intent("com.telnetor.android.login"));
                activity.setResult(Activity.RESULT_OK);
                ((LoginsActivity) activity.mContext).finish();
            }
        } else if (entity != null && (entity.code == 209)) {
            UserInfoBean data = entity.data;
            Logger.info("=======data===" + data);
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("telnetor://bind"));
            intent.putExtra("registersType", data.tpType);
            intent.putExtra("registersData", data.openId);
            intent.putExtra("type", 1);
            // Request code 29 marks this bind result when it comes back to the activity.
            activity.startActivityForResult(intent, 29);
            activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        } else if (entity != null) {
            // Appending "" turns a null message into the text "null" instead of throwing.
            ViewUtils.showToast(activity.mContext, entity.message + "");
        }
    }

    @Override
    public void onResponse(String response) {
        handleLoginResponse(response);
    }
}
