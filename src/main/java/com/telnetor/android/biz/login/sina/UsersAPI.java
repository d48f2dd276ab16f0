/*
 * Sends one asynchronous GET to Weibo's users/show endpoint for a uid, with the app key and the
 * held OAuth2 token as parameters. The reply or failure goes to the caller's RequestListener.
 */
package com.telnetor.android.biz.login.sina;

import android.content.Context;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.net.AsyncWeiboRunner;
import com.sina.weibo.sdk.net.RequestListener;
import com.sina.weibo.sdk.net.WeiboParameters;

/**
 * 微博用户接口：按 uid 读取用户信息，回复交给 RequestListener（User.parse 解析）
 */
public class UsersAPI {

    private static final String USERS_SHOW_URL = "https://api.weibo.com/2/users/show.json";

    private final Context context;
    private final String appKey;
    private final Oauth2AccessToken accessToken;

    public UsersAPI(Context context, String appKey, Oauth2AccessToken accessToken) {
        this.context = context;
        this.appKey = appKey;
        this.accessToken = accessToken;
    }

    public void show(long uid, RequestListener listener) {
        WeiboParameters params = new WeiboParameters(appKey);
        params.put("uid", uid);
        // The token string is read at call time, so the Oauth2AccessToken given to the constructor
        // must be non-null by then.
        params.put("access_token", accessToken.getToken());
        // Nothing is returned here; the result reaches only the listener.
        new AsyncWeiboRunner(context).requestAsync(USERS_SHOW_URL, params, "GET", listener);
    }
}
