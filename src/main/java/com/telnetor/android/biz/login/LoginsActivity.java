/*
 * Hosts a two-page login screen, phone login and input login, switched by a radio group, with
 * WeChat, QQ and Weibo buttons handled in onClick. Each third-party button shows the loading view
 * over the pager and then starts that SDK's authorization. The Weibo result comes back through
 * onActivityResult into the SSO handler, QQ results go to qqListener, and a broadcast receiver
 * listens for the WeChat success action. initView must run before onClick or onActivityResult,
 * because it creates wxApi and ssoHandler and registers the receiver that onDestroy unregisters.
 * postThirdPartyLogin sends a third-party type and user-info JSON to the server.
 */
package com.telnetor.android.biz.login;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.telnetor.android.R;
import com.telnetor.android.app.ApiPaths;
import com.telnetor.android.base.BaseActivity;
import com.telnetor.android.biz.image.HackyViewPager;
import com.telnetor.android.biz.login.auth.LoginInputFragment;
import com.telnetor.android.biz.login.auth.PhoneLoginFragment;
import com.telnetor.android.biz.login.sina.UsersAPI;
import com.telnetor.android.net.ApiStringRequest;
import com.telnetor.android.tencent.TencentManager;
import com.telnetor.android.util.Logger;
import com.telnetor.android.util.ViewUtils;
import com.telnetor.android.wxapi.WXApiHelper;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;
import com.tencent.connect.UserInfo;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

public class LoginsActivity extends BaseActivity {


    /**
     * Set in initView; the loading view is always shown over this pager.
     */
    HackyViewPager viewPager;
    LoginPagerAdapter pagerAdapter;
    RadioButton leftRadioButton, rightRadioButton;

    /**
     * Created in initView; loginWeixin depends on it.
     */
    IWXAPI wxApi;
    /**
     * Overwritten by every saveOpenIdToken call that reads all three keys, even when the new
     * openid is empty.
     */
    String openId;
    private UserInfo qqUserInfo;
    private AuthInfo weiboAuthInfo;
    /**
     * Replaced on each completed Weibo authorization.
     */
    private Oauth2AccessToken weiboToken;
    private SsoHandler ssoHandler;
    /**
     * Created again for each valid Weibo authorization.
     */
    private UsersAPI usersApi;

    /**
     * Listens only for "weixin.login.success.action". It is called once from initView and paired
     * with the unregister call in onDestroy.
     */
    private void registerWeixinReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("weixin.login.success.action");
        registerReceiver(weixinLoginReceiver, filter);
    }

    /**
     * 微信广播监听
     **/
    protected BroadcastReceiver weixinLoginReceiver = new WeixinLoginReceiver(this);

    /**
     * Builds the URL by plain concatenation; for example, a base of "a/" and a path of "b" give
     * "a/b". A null or empty type or json is left out of the form parameters entirely. Any queued
     * request whose tag equals this URL is cancelled before the new one is added, and the reply
     * goes to LoginResponseListener or LoginErrorHandler.
     */
    final void postThirdPartyLogin(String type, String json) {

        String url = String.format("%s%s", ApiPaths.baseUrl, ApiPaths.thirdPartyLoginPath);
        // 1 = POST
        ApiStringRequest apiStringRequest = new ApiStringRequest(1, url, new LoginResponseListener(this), new LoginErrorHandler(this));
        Logger.info("===url=====" + url);
        // A raw HashMap, so the compiler does not check what types setParams receives.
        HashMap map = new HashMap();
        if (!TextUtils.isEmpty(type)) {
            map.put("tpType", type);
        }
        if (!TextUtils.isEmpty(json)) {
            map.put("userInfoJson", json);
        }

        Logger.info("======map====" + map.toString());
        apiStringRequest.setParams(map);
        volleyQueue.cancelAll(url);
        volleyQueue.add(apiStringRequest);
    }

    /**
     * Same WeChat request as the other login screen: the snsapi_userinfo scope and a fixed state
     * marker. Nothing in this method handles the result.
     */
    private void loginWeixin() {


        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "weixin_login";
        // 通过wxApi的sendReq发送到微信

        wxApi.sendReq(req);
    }

    /**
     * Built when the activity is constructed and reused for every QQ login.
     */
    IUiListener qqListener = new LoginsAuthCallback(this);


    /**
     * Uses mContext from BaseActivity for the manager but passes this activity to login.
     */
    private void loginQq() {
        TencentManager.getInstance(mContext).login(this, "all", qqListener);
    }

    /**
     * Built once per activity with a reference back to it.
     */
    Handler handler = new LoginsQqUserHandler(this);

    /**
     * Silent when the QQ session is invalid. Otherwise it builds a UserInfo from the current token
     * and reports the profile to a new LoginsQqListener.
     */
    final void updateQqUserInfo() {
        Logger.info("======updateUserInfo===");
        if (TencentManager.getInstance(mContext) != null && TencentManager.getInstance(mContext).isSessionValid()) {
            LoginsQqListener listener = new LoginsQqListener(this);
            Logger.info("===QQHelper.getTencent(LoginInputActivity.this).getQQToken()====" + TencentManager.getInstance(mContext).getQQToken().getAppId());
            qqUserInfo = new UserInfo(mContext, TencentManager.getInstance(mContext).getQQToken());
            qqUserInfo.getUserInfo(listener);
        }
    }

    /**
     * AuthInfo takes mContext, but SsoHandler takes the activity itself, the object that receives
     * onActivityResult.
     */
    private void initWeiboSdk() {
        weiboAuthInfo = new AuthInfo(mContext, "YOUR_WEIBO_APP_KEY", "https://api.weibo.com/oauth2/default.html", "");
        ssoHandler = new SsoHandler(this, weiboAuthInfo);
    }

    /**
     * Receives the Weibo user lookup started in WeiboLoginListener.onComplete.
     */
    private RequestListener userInfoListener = new LoginsSinaListener(this);


    /**
     * Stores openId in the field before checking for empty values. The token and expiry reach
     * TencentManager only when all three values are non-empty, and a missing key ends the method
     * inside the empty catch.
     */
    public void saveOpenIdToken(JSONObject jsonObject) {
        try {
            String token = jsonObject.getString("access_token");
            String expires = jsonObject.getString("expires_in");
            String openId = jsonObject.getString("openid");

            Logger.info("==token===" + (TextUtils.isEmpty(token) ? "" : "***"));
            Logger.info("==expires===" + expires);
            Logger.info("==openId===" + openId);

            this.openId = openId;
            if (!TextUtils.isEmpty(token) && !TextUtils.isEmpty(expires) && !TextUtils.isEmpty(openId)) {
                TencentManager.getInstance(mContext).setAccessToken(token, expires);
                TencentManager.getInstance(mContext).setOpenId(openId);
            }
        } catch (Exception e) {
        }
    }


    @Override
    public int getLayout() {
        return R.layout.logins_layout;
    }

    /**
     * Empty; this screen loads no data up front.
     */
    @Override
    public void initData() {
    }

    /**
     * Wires the pager, radio group and page listener, then obtains wxApi, builds the Weibo SSO
     * handler and registers the WeChat receiver.
     */
    @Override
    public void initView() {

        leftRadioButton = (RadioButton) ViewUtils.findViewById(this, R.id.rbtnLeft);
        rightRadioButton = (RadioButton) ViewUtils.findViewById(this, R.id.rbtnRight);
        pagerAdapter = new LoginPagerAdapter(getSupportFragmentManager());
        viewPager = (HackyViewPager) ViewUtils.findViewById(this, R.id.view_pager);
        // Checking the left button makes phone login the page shown first.
        viewPager.setAdapter(pagerAdapter);
        //默认登录
        leftRadioButton.setChecked(true);
        ((RadioGroup) ViewUtils.findViewById(this, R.id.radioGroup)).setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // rbtnLeft selects page 0 (PhoneLoginFragment) and rbtnRight selects page 1
                // (LoginInputFragment), matching the order the adapter adds them.
                if (checkedId == R.id.rbtnLeft) {
                    viewPager.setCurrentItem(0);
                } else if (checkedId == R.id.rbtnRight) {
                    viewPager.setCurrentItem(1);
                }
            }
        });

        // Page swipes are reported to HomePageChangeListener, which is built with this activity.
        viewPager.setOnPageChangeListener(new HomePageChangeListener(this));

        //weixin login init
        wxApi = WXApiHelper.getApi(mContext);


        // Order matters only in that both steps must finish before the user taps a login button.
        initWeiboSdk();
        registerWeixinReceiver();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // super runs first here, before this screen's own handling.
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 32973) {
                Logger.info("===requestCode====" + requestCode);
                Logger.info("===resultCode====" + resultCode);
                Logger.info("===data====" + data.getDataString());

                // The loading view is shown again before the Weibo callback runs, so it stays up
                // while the user lookup is in progress.
                if (loadingView() != null && !loadingView().isShowing()) {
                    loadingView().show(viewPager);
                }

                if (ssoHandler != null) {
                    ssoHandler.authorizeCallBack(requestCode, resultCode, data);
                }
            }
            // An OK result with code 29 passes RESULT_OK up to this screen's caller and closes it.
            if(requestCode==29){
                setResult(Activity.RESULT_OK);
                finish();
            }
        }
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.login_weixin:
                //微信

                if (loadingView() != null && !loadingView().isShowing()) {
                    loadingView().show(viewPager);
                }
                loginWeixin();
                break;
            case R.id.login_qq:

                if (loadingView() != null && !loadingView().isShowing()) {
                    loadingView().show(viewPager);
                }
                loginQq();
                break;
            case R.id.login_weibo:
                if (loadingView() != null && !loadingView().isShowing()) {
                    loadingView().show(viewPager);
                }
                // A new WeiboLoginListener is made on each tap; ssoHandler must already exist,
                // which initView ensures.
                ssoHandler.authorize(new WeiboLoginListener());
                break;
        }

    }

    /**
     * onComplete ignores a null or empty response. The unqualified saveOpenIdToken call resolves
     * to this class's own empty method, not the activity's, so by default nothing is stored unless
     * a subclass overrides it.
     */
    class BaseUiListener implements IUiListener {

        protected void saveOpenIdToken(JSONObject response) {
        }

        @Override
        public void onError(UiError e) {
            ViewUtils.showToast(LoginsActivity.this.mContext, "onError" + e.errorDetail);
        }

        @Override
        public void onCancel() {
            ViewUtils.showToast(LoginsActivity.this.mContext, "onCancel");
        }

        @Override
        public void onComplete(Object response) {
            if (null == response) {
                return;
            }
            JSONObject jsonResponse = (JSONObject) response;
            if (jsonResponse != null && jsonResponse.length() == 0) {

                return;
            }


            Logger.info("======userinfo===json===" + response.toString());

            saveOpenIdToken((JSONObject) response);
        }
    }

    /**
     * Parses the bundle into weiboToken and, when the session is valid, looks up the user by uid
     * with userInfoListener. Unlike the other screen, success shows no token and no toast here.
     */
    class WeiboLoginListener implements WeiboAuthListener {


        @Override
        public void onComplete(Bundle values) {

            weiboToken = Oauth2AccessToken.parseAccessToken(values);

            Logger.info("======mAccessToken===" + (weiboToken != null));
            weiboToken.getPhoneNum();
            if (weiboToken.isSessionValid()) {

                Logger.info("====mAccessToken.getUid()==" + weiboToken.getUid());
                usersApi = new UsersAPI(mContext, "YOUR_WEIBO_APP_KEY", weiboToken);
                // Long.parseLong throws NumberFormatException if the uid is not a decimal number.
                usersApi.show(Long.parseLong(weiboToken.getUid()), userInfoListener);

            } else {
                String code = values.getString("code");
                String message = "授权失败";
                if (!TextUtils.isEmpty(code)) {
                    message = message + "\nObtained the code: " + code;
                }
                ViewUtils.showToast(LoginsActivity.this.mContext, message);
            }
        }

        @Override
        public void onCancel() {
            ViewUtils.showToast(LoginsActivity.this.mContext, "取消");
        }

        @Override
        public void onWeiboException(WeiboException e) {
            ViewUtils.showToast(LoginsActivity.this.mContext, "Auth exception : " + e.getMessage());
        }
    }

    @Override
    protected void onDestroy() {
        // unregisterReceiver throws IllegalArgumentException for a receiver that was never
        // registered, so this relies on initView having run.
        mContext.unregisterReceiver(weixinLoginReceiver);
        super.onDestroy();
    }

    @Override
    protected void onStop() {
        // Hides the loading view whenever the screen leaves the foreground, for example when
        // another app's authorization screen covers it.
        super.onStop();
        Logger.info("==loadingView().isShowing()===" + loadingView().isShowing());
        if (loadingView() != null && loadingView().isShowing()) {
            loadingView().dismiss();
        }
    }

    /**
     * Holds a fixed list of two fragments created in the constructor; getItem always returns those
     * same instances by position.
     */
    private class LoginPagerAdapter extends FragmentPagerAdapter {
        private ArrayList<Fragment> fragments = new ArrayList<Fragment>();

        public LoginPagerAdapter(FragmentManager fm) {
            super(fm);
            fragments.add(new PhoneLoginFragment());
            fragments.add(new LoginInputFragment());
        }

        @Override
        public int getCount() {
            return fragments.size();
        }


        @Override
        public Fragment getItem(int position) {
            return this.fragments.get(position);
        }
    }
}
