/*
 * Settings screen that wires each row to a listener class, shows the cache size, and hides the
 * logout and binding rows when no token is stored. Logout runs unregisterPush, which posts the
 * push registration id, and then logout, which wipes user info, tokens and WebView cookies,
 * broadcasts the logout action and finishes. clearCache empties the Volley cache and deletes the
 * cache folder before refreshCacheSize rewrites the label, so cacheSizeView must be bound in
 * onCreate before either runs.
 */
package com.telnetor.android.biz.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.telnetor.android.R;
import com.telnetor.android.app.ApiPaths;
import com.telnetor.android.app.CBKApplication;
import com.telnetor.android.biz.my.bean.UserInfoBean;
import com.telnetor.android.core.BaseActivity;
import com.telnetor.android.net.ApiStringRequest;
import com.telnetor.android.prefs.TokenStore;
import com.telnetor.android.util.FileDeleteUtils;
import com.telnetor.android.util.FileSizeUtils;
import com.telnetor.android.util.Logger;
import com.telnetor.android.util.PreferenceStore;
import com.telnetor.android.util.ViewUtils;
import com.telnetor.android.widget.LFImageButton;
import com.umeng.update.UmengUpdateAgent;

import java.io.File;
import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

public class SettingActivity extends BaseActivity {
    protected TextView cacheSizeView;
    /**
     * Always two decimals with no forced integer digit, so 3.456 shows as 3.46 and 0.5 as .50.
     */
    private static DecimalFormat sizeFormat = new DecimalFormat("####.00");

    /*-
     * 获取缓存目录
     */
    private File getCacheFile(final Context context, final String uniqueName) {
        final String cachePath;
        // Uses the external cache dir when storage is mounted or built in, otherwise the internal
        // cache dir; the returned file is a child named uniqueName under it.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                || !Environment.isExternalStorageRemovable()) {
            cachePath = context.getExternalCacheDir().getPath();
        } else {
            cachePath = context.getCacheDir().getPath();
        }
        return new File(cachePath + File.separator + uniqueName);
    }

    /**
     * 版本升级
     */

    final void checkUpdate() {
        // Umeng
        UmengUpdateAgent.setDefault();
        UmengUpdateAgent.forceUpdate(this);
    }

    /**
     * 退出登录
     */
    final void logout() {
        // Clears local login state in this order: chat user info, the stored wut value, the cookie
        // end time reset to 0, then the token in the data store.
        CBKApplication.getInstance().getChatManager().clearUserInfo();
        PreferenceStore.getInstance(this).putString3("wut", "");
        PreferenceStore.getInstance(this).putLong3("web_cookie_end_time", 0L);
        CBKApplication.getInstance().getDataStore().clearToken();

        // CookieSyncManager.getInstance needs createInstance to run first; startSync, the two
        // removals and the final sync carry the cookie wipe through to WebView storage.
        CookieSyncManager.createInstance(this);
        CookieSyncManager.getInstance().startSync();
        CookieManager.getInstance().removeSessionCookie();
        CookieManager.getInstance().removeAllCookie(); //移除
        CookieSyncManager.getInstance().sync();
        // 发送退出登录的广播
        sendBroadcast(new Intent("com.telnetor.android.logout"));
        this.finish();
    }

    final void clearCache() {
        // Clears Volley's response cache, then deletes the cache folder on disk, then rewrites the
        // size label so it shows the size after deletion.
        volleyQueue.getCache().clear();
        getCacheFile(this, getPackageCodePath());
        FileDeleteUtils.delete(getCacheFile(this, getPackageCodePath()));
        refreshCacheSize();
    }

    private void refreshCacheSize() {
        // The folder size is shown as is with an M suffix; a size of exactly 0 prints as 0 rather
        // than .00, and any other value goes through sizeFormat.
        double length = FileSizeUtils.getFolderSize(getCacheFile(this, getPackageCodePath()));
        Logger.info("==cacheSize===" + length);
        cacheSizeView.setText(String.format("缓存%sM", length == 0 ? "0" : sizeFormat.format(length)));
    }

    /**
     * 退出推送
     */

    final void unregisterPush() {
        // Posts the push registration id, read from the jpush_registerid preference with an empty
        // default, to the logout path; the response is logged and parsed by
        // UserInfoResponseListener, and errors are only logged.
        String url = ApiPaths.logoutPath;
        String urlString = String.format("%s%s", ApiPaths.baseUrl, url);
        Response.Listener<String> tempListener = new UserInfoResponseListener(this);
        Response.ErrorListener errorListener = new SettingErrorListener(this);
        ApiStringRequest request = new ApiStringRequest(Request.Method.POST, urlString, tempListener, errorListener);
        Logger.info("===url=====" + urlString);
        Map<String, String> params = new HashMap<String, String>();
        params.put("pushId", PreferenceStore.getInstance(SettingActivity.this).getString("jpush_registerid", ""));
        Logger.info("======map====" + params.toString());
        request.setParams(params);
        volleyQueue.cancelAll(urlString);
        volleyQueue.add(request);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.layout_setting);

        // 导航栏标题
        TextView tvNavigationBarTitle = (TextView) findViewById(R.id.tv_navigation_bar_title);
        tvNavigationBarTitle.setText(R.string.nav_bar_hint_setting);

        // 导航栏返回
        LFImageButton lfibBack = (LFImageButton) findViewById(R.id.lfib_navigation_bar_left);
        lfibBack.setVisibility(View.VISIBLE);
        lfibBack.setOnClickListener(new SettingBackClickListener(this));

        TextView getVersionCheck = (TextView) findViewById(R.id.tv_version_check);
        getVersionCheck.setOnClickListener(new VersionCheckClickListener(this));

        findViewById(R.id.ll_clear_cache).setOnClickListener(new ClearCacheClickListener(this));

        cacheSizeView = (TextView) findViewById(R.id.tv_cache_size);

        Button exitBtn = (Button) findViewById(R.id.btn_logout);
        exitBtn.setOnClickListener(new LogoutClickListener(this));
        getStringParameter("userName");
        RelativeLayout mybindView = (RelativeLayout) ViewUtils.findViewById(this, R.id.my_bind_layout);
        mybindView.setOnClickListener(new BindListClickListener(this));

        // The activity's ACCOUNT_SERVICE service is cast to TokenStore; with no token, the logout
        // and phone-binding rows are hidden so they can't be used while logged out.
        TokenStore tokenStore = ((TokenStore) this.getService(Context.ACCOUNT_SERVICE));

        if (tokenStore.hasToken()) {
            exitBtn.setVisibility(View.VISIBLE);
            mybindView.setVisibility(View.VISIBLE);
        } else {
            exitBtn.setVisibility(View.GONE);
            mybindView.setVisibility(View.GONE);

        }


        TextView feedbackView = (TextView) ViewUtils.findViewById(this, R.id.feedback_view);
        feedbackView.setOnClickListener(new SettingFeedbackClickListener(this));

        // The home_old shortcut is shown and wired only when debug logging is on; otherwise it
        // keeps the visibility set in the layout.
        if (Logger.isDebugEnabled()) {
            TextView homeOldView = (TextView) ViewUtils.findViewById(this, R.id.home_old_view);
            homeOldView.setVisibility(View.VISIBLE);
            homeOldView.setOnClickListener(new HomeOldClickListener(this));
        }

        // Runs after cacheSizeView is found, because refreshCacheSize writes to it.
        refreshCacheSize();
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Runs on every start, so coming back from the binding screen shows the current number.
        UserInfoBean myUserInfo = CBKApplication.getInstance().getChatManager().getUserInfo();
        TextView bindTextView = (TextView) ViewUtils.findViewById(this, R.id.my_bind_phone);
        Logger.info("=====");
        if (myUserInfo != null && !TextUtils.isEmpty(myUserInfo.mobile)) {
            try {
                Logger.info("=====myUserInfo.mobile==" + myUserInfo.mobile);
                // Masks the middle four digits: 12345678901 becomes 123****8901. A number shorter
                // than 7 characters makes substring throw, and the catch leaves the label
                // unchanged.
                String mobile = myUserInfo.mobile.substring(0, 3) + "****" + myUserInfo.mobile.substring(7);
                Logger.info("=======mobile===" + mobile);
                bindTextView.setText("" + mobile);
            } catch (Exception e) {

            }

        }
    }
}
