package com.telnetor.android.biz.message;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.telnetor.android.app.ApiPaths;
import com.telnetor.android.app.CBKApplication;
import com.telnetor.android.biz.my.bean.UserInfoBean;
import com.telnetor.android.net.ApiStringRequest;
import com.telnetor.android.util.Logger;

import java.util.HashMap;
import java.util.Map;

/**
 * 融云会话事件：连接成功后把当前用户的昵称与头像同步到 IM 服务
 */
public final class RongCloudEvent {

    private static RongCloudEvent instance;
    private final Context context;

    private RongCloudEvent(Context context) {
        this.context = context;
    }

    public static void init(Context context) {
        instance = new RongCloudEvent(context.getApplicationContext());
    }

    public static RongCloudEvent getInstance() {
        return instance;
    }

    public void onConnected() {
        syncUserInfo();
    }

    /**
     * Sends the logged-in user's nickname and avatar to the IM service; nothing without a user.
     */
    public void syncUserInfo() {
        UserInfoBean user = CBKApplication.getInstance().getChatManager().getUserInfo();
        if (user == null) {
            return;
        }
        Map<String, String> params = new HashMap<String, String>();
        params.put("nickname", user.nickname == null ? "" : user.nickname);
        params.put("icon", user.icon == null ? "" : user.icon);
        ApiStringRequest request = new ApiStringRequest(Request.Method.POST, ApiPaths.baseUrl + ApiPaths.refreshUserPath,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Logger.info("===refreshUser===" + response);
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Logger.info("===refreshUser error===" + error);
                    }
                });
        request.setParams(params);
        CBKApplication.getInstance().getRequestQueue().add(request);
    }
}
