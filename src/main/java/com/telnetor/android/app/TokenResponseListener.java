/*
 * Handles the web token reply by parsing ResponseEntity<TokenBean>. On success it writes the
 * access token into the WebView's "wut" cookie for ApiPaths.domain. It then either answers a
 * pending webAuth bridge call or loads the page. Finally it stores the token with its refresh and
 * expiry times in PreferenceStore.
 */
package com.telnetor.android.app;

import android.os.Handler;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.android.volley.Response;
import com.telnetor.android.app.bean.TokenBean;
import com.telnetor.android.biz.model.ResponseEntity;
import com.telnetor.android.util.Logger;
import com.telnetor.android.util.PreferenceStore;
import com.telnetor.android.util.ViewUtils;
import com.google.gson.reflect.TypeToken;

class TokenResponseListener implements Response.Listener<String> {
    final CBKWebViewActivity activity;

    TokenResponseListener(CBKWebViewActivity activity) {
        this.activity = activity;
    }

    public void handleTokenResponse(String response) {
        Logger.info("=====response===" + response);
        TypeToken<ResponseEntity<TokenBean>> type = new TokenTypeToken(this);
        ResponseEntity<TokenBean> responseEntity = activity.gson.fromJson(response, type.getType());
        // A non-200 code shows the server message and loads the page anyway. A null entity falls
        // into the else branch and does nothing.
        if(responseEntity != null && responseEntity.code != 200){
            ViewUtils.showToast(activity, responseEntity.message+"");
            activity.loadCurrentUrl(false);
        }else {
            TokenBean bean = responseEntity != null ? responseEntity.data : null;
            if (bean != null) {
                Logger.info("=======bean===" + bean.toString());
                // createInstance has to run before CookieSyncManager.getInstance, which throws
                // otherwise.
                CookieSyncManager.createInstance(activity);
                CookieManager cookieManager = CookieManager.getInstance();
                Logger.info("===BizConst.COOKIE_URL==="+ ApiPaths.domain);
                cookieManager.setCookie(ApiPaths.domain, "wut=" + bean.accessToken+"; ");
                CookieSyncManager.getInstance().sync();
                // The "webAuth" value marks a token request made for a bridge call. url is cleared
                // so that value is not reused, and the callback is posted so it runs after this
                // handler returns.
                if (TextUtils.equals(activity.url, "webAuth")) {
                    activity.url = "";
                    Handler handle = new Handler();
                    handle.post(new SyncCookieRunnable(this));
                } else {
                    // The stored "wut" is read before it is overwritten below. An empty value
                    // therefore means this is the first token, so the page is loaded once, and
                    // later refreshes leave the page alone.
                    boolean isWebParams = TextUtils.isEmpty(PreferenceStore.getInstance(activity).getString("wut", ""));
                    if(isWebParams){
                        activity.loadCurrentUrl(false);
                    }
                }
                Logger.info("=====bean.accessToken=="+bean.accessToken);
                PreferenceStore.getInstance(activity).putString3("wut", bean.accessToken);
                PreferenceStore.getInstance(activity).putLong3("web_cookie_refresh_time", bean.refreshDate);
                PreferenceStore.getInstance(activity).putLong3("web_cookie_end_time", bean.expireDate);
            }
        }


    }

    @Override
    public void onResponse(String response) {
        handleTokenResponse(response);
    }
}
