/*
 * Lets a user sign in on one screen with a mobile number and password, or through WeChat, QQ or
 * Weibo, and opens the register and forgot-password flows. onCreate gives each button a listener
 * object built with this activity and builds the Weibo SSO handler last, so the handler is ready
 * before onActivityResult forwards Weibo results to it. A password login posts the mobile number
 * and an encrypted password through the inherited volley queue. A QQ login goes through
 * TencentManager, and updateQqUserInfo reads the profile once that session is valid. OK results
 * from the register and forgot-password screens open a follow-up screen, and this activity then
 * finishes.
 */
package com.telnetor.android.biz.login;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.telnetor.android.R;
import com.telnetor.android.biz.login.sina.UsersAPI;
import com.telnetor.android.biz.my.bean.UserInfoBean;
import com.telnetor.android.core.BaseActivity;
import com.telnetor.android.net.GsonRequest;
import com.telnetor.android.net.RequestBuilder;
import com.telnetor.android.tencent.TencentManager;
import com.telnetor.android.util.Encryptor;
import com.telnetor.android.util.Logger;
import com.telnetor.android.util.ViewUtils;
import com.telnetor.android.wxapi.WXApiHelper;
import com.google.common.collect.Maps;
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

import java.util.HashMap;

import org.json.JSONObject;

public class LoginInputActivity extends BaseActivity {

    /**
     * Static, so every instance shares this one value and it outlives any single activity.
     */
    static int loginState = 0;

    /**
     * Looked up in onCreate, so it is null until onCreate runs; nothing in this class writes a
     * value into it.
     */
    TextView nicknameView;
    ImageView logoView;

    /**
     * Replaced on every completed Weibo authorization with the token parsed from that callback's
     * bundle.
     */
    private Oauth2AccessToken weiboToken;
    /**
     * Shows the raw Weibo token text, but only after a session is reported valid.
     */
    private TextView sinaTokenView;

    /**
     * Assigned in onCreate, so loginWeixin works only after onCreate has run.
     */
    IWXAPI wxApi;

    /**
     * Built once per activity and passed to TencentManager on every QQ login, so all QQ results
     * reach the same listener.
     */
    IUiListener qqListener = new LoginQqAuthListener(this);

    /**
     * Rebuilt from the current QQ token on each updateQqUserInfo call.
     */
    private UserInfo qqUserInfo;
    Handler handler = new QqUserInfoHandler(this);

    /**
     * Both fields are set by initWeiboSdk at the end of onCreate; ssoHandler is null before that,
     * which is why onActivityResult checks it.
     */
    private AuthInfo weiboAuthInfo;
    SsoHandler ssoHandler;
    /**
     * Created again for each valid Weibo authorization and bound to that token.
     */
    private UsersAPI usersApi;
    /**
     * Receives the Weibo user lookup started in WeiboLoginListener.onComplete.
     */
    private RequestListener userInfoListener = new SinaUserListener(this);

    /**
     * Queues a POST to "user/login.html" and returns at once. The server reply is parsed into
     * UserInfoBean and handed to LoginSuccessListener, and errors go to LoginFailureListener.
     */
    final void loginByPassword(String mobile, String password) {
        HashMap<String, String> parms = Maps.newHashMap();
        parms.put("mobile", mobile);
        // The map holds only the encrypted form of the password, never the text the user typed.
        parms.put("pw", Encryptor.getInstance().encrypt(password));
        RequestBuilder request = RequestBuilder.forActivity(this);
        request.setResponseClass(UserInfoBean.class)
                .setMethod(RequestBuilder.HttpMethod.POST)
                .setListener(new LoginSuccessListener(this))
                .setErrorCallback(new LoginFailureListener(this))
                .setParams(parms)
                .setPath("user/login.html");
        GsonRequest gsonRequest = request.build();
        // The request runs asynchronously on the volley queue inherited from BaseActivity.
        volleyQueue.add(gsonRequest);
    }

    /**
     * Asks the WeChat app for authorization with the snsapi_userinfo scope. The state value is an
     * OAuth marker that comes back with the result, so a reply can be matched to this request.
     * Nothing here handles the reply.
     */
    final void loginWeixin() {

        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "weixin_login";
        // 通过wxApi的sendReq发送到微信

        wxApi.sendReq(req);
    }



    /**
     * Requests the "all" scope; the outcome is delivered to qqListener.
     */
    final void loginQq() {
        TencentManager.getInstance(LoginInputActivity.this).login(this, "all", qqListener);
    }

    final void openRegister() {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("telnetor://register?type=0"));
        // The phone extra is added only when the username field has text after trimming, so a
        // blank field sends no extra at all.
        if (!TextUtils.isEmpty(ViewUtils.getTrimmedText((EditText) ViewUtils.findViewById(this, R.id.username)))) {
            intent.putExtra("phone", ViewUtils.getTrimmedText((EditText) ViewUtils.findViewById(this, R.id.username)));
        }
        startActivityForResult(intent, 8);
    }

    /**
     * 忘记密码界面
     */
    final void openForgetPassword() {
        // Same prefill rule as openRegister, but with type=1 and request code 15.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("telnetor://register?type=1"));
        if (!TextUtils.isEmpty(ViewUtils.getTrimmedText((EditText) ViewUtils.findViewById(this, R.id.username)))) {
            intent.putExtra("phone", ViewUtils.getTrimmedText((EditText) ViewUtils.findViewById(this, R.id.username)));
        }
        startActivityForResult(intent, 15);

    }

    /**
     * Does nothing when there is no TencentManager or its QQ session is not valid. Otherwise it
     * builds a UserInfo from the current QQ token and reports the profile to a new
     * QqUserInfoListener.
     */
    final void updateQqUserInfo() {
        Logger.info("======updateUserInfo===");
        if (TencentManager.getInstance(LoginInputActivity.this) != null && TencentManager.getInstance(LoginInputActivity.this).isSessionValid()) {
            QqUserInfoListener listener = new QqUserInfoListener(this);
            Logger.info("===QQHelper.getTencent(LoginInputActivity.this).getQQToken()====" + TencentManager.getInstance(LoginInputActivity.this).getQQToken().getAppId());
            qqUserInfo = new UserInfo(LoginInputActivity.this, TencentManager.getInstance(LoginInputActivity.this).getQQToken());
            qqUserInfo.getUserInfo(listener);
        }

    }

    /**
     * The redirect URL and the empty last argument are fixed values passed to the Weibo SDK's
     * AuthInfo.
     */
    private void initWeiboSdk() {
        weiboAuthInfo = new AuthInfo(LoginInputActivity.this, "YOUR_WEIBO_APP_KEY", "https://api.weibo.com/oauth2/default.html", "");
        ssoHandler = new SsoHandler(LoginInputActivity.this, weiboAuthInfo);
    }

    /**
     * 保存accessToken
     **/
    public void saveOpenIdToken(JSONObject jsonObject) {
        // getString throws when a key is missing, and the empty catch ends the method, so nothing
        // is stored. The token and expiry are stored only when all three values are non-empty. For
        // example, an empty openid leaves TencentManager unchanged.
        try {
            String token = jsonObject.getString("access_token");
            String expires = jsonObject.getString("expires_in");
            String openId = jsonObject.getString("openid");

            // Logs only whether a token is present, shown as "***", never the token itself.
            Logger.info("==token===" + (TextUtils.isEmpty(token) ? "" : "***"));
            Logger.info("==expires===" + expires);
            Logger.info("==openId===" + openId);

            if (!TextUtils.isEmpty(token) && !TextUtils.isEmpty(expires) && !TextUtils.isEmpty(openId)) {
                TencentManager.getInstance(LoginInputActivity.this).setAccessToken(token, expires);
                TencentManager.getInstance(LoginInputActivity.this).setOpenId(openId);
            }
        } catch (Exception e) {
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK is handled here; every other result goes straight to super.
        if (resultCode == Activity.RESULT_OK) {

            // Code 15 comes from openForgetPassword. Its mobile number and token are passed on to
            // the change-password screen, and finish() keeps the back button from returning to
            // this login screen.
            if (requestCode == 15) {

                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("telnetor://change_password"));
                intent.putExtra("mobile", data.getStringExtra("mobile"));
                intent.putExtra("token", data.getStringExtra("token"));
                intent.putExtra("title", "忘记密码");
                startActivity(intent);

                finish();

            } else if (requestCode == 8) {

                // Code 8 comes from openRegister. The token and mobile number are written into the
                // register_pwd link with String.format, in that order.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(String.format("telnetor://register_pwd?token=%s&mobile=%s", data.getStringExtra("token"), data.getStringExtra("mobile"))));
                startActivity(intent);

                finish();

            } else if (requestCode == 32973) {

                // Any other OK result with this code is handed to the Weibo SSO handler, which
                // then calls the auth listener it was given.
                Logger.info("===requestCode====" + requestCode);
                Logger.info("===resultCode====" + resultCode);
                Logger.info("===data====" + data.getDataString());

                if (ssoHandler != null) {
                    ssoHandler.authorizeCallBack(requestCode, resultCode, data);
                }
            }
        }
        // super runs after this method's own handling, and it runs for every result code.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before any findViewById below, or the lookups return null.
        setContentView(R.layout.login_input);

        EditText username = (EditText) findViewById(R.id.username);
        EditText password = (EditText) findViewById(R.id.password);

        ((TextView) findViewById(R.id.tv_navigation_bar_title)).setText("登录");

        findViewById(R.id.lfib_navigation_bar_left).setVisibility(View.VISIBLE);
        findViewById(R.id.lfib_navigation_bar_left).setOnClickListener(new LoginBackListener(this));

        // The listener keeps both EditText references, so it reads the current field text when the
        // button is clicked.
        findViewById(R.id.btn_submit).setOnClickListener(new LoginSubmitListener(this, username, password));

        findViewById(R.id.forget_password).setOnClickListener(new PasswordTabClickListener(this));
        findViewById(R.id.register).setOnClickListener(new PasswordModeClickListener(this));


        //weixin login init
        wxApi = WXApiHelper.getApi(LoginInputActivity.this);


        //weixin login
        ((Button) ViewUtils.findViewById(this, R.id.weixin_login)).setOnClickListener(new FirstActionClickListener(this));

        //qq登录
        ((Button) ViewUtils.findViewById(this, R.id.qq_login)).setOnClickListener(new SecondActionClickListener(this));
        //qq退出登录
        ((Button) ViewUtils.findViewById(this, R.id.qq_loginout)).setOnClickListener(new LogoutClickListener(this));
        //新浪微博登录
        ((Button) ViewUtils.findViewById(this, R.id.sina_login)).setOnClickListener(new QqAuthClickListener(this));

        this.nicknameView = (TextView) ViewUtils.findViewById(this, R.id.user_nickname);
        this.logoView = (ImageView) ViewUtils.findViewById(this, R.id.user_logo);
        this.sinaTokenView = (TextView) ViewUtils.findViewById(this, R.id.sina_token);
        // Runs last, so ssoHandler exists before any Weibo result can arrive.
        initWeiboSdk();
    }

    /**
     * Parses the Weibo auth bundle into weiboToken. When the session is valid, it shows the token,
     * looks up the user by uid through UsersAPI with userInfoListener, and shows a success toast.
     * Otherwise it shows a failure toast that includes any "code" value.
     */
    class WeiboLoginListener implements WeiboAuthListener {


        @Override
        public void onComplete(Bundle values) {

            weiboToken = Oauth2AccessToken.parseAccessToken(values);

            Logger.info("======mAccessToken===" + (weiboToken != null));
            weiboToken.getPhoneNum();
            if (weiboToken.isSessionValid()) {

                sinaTokenView.setText(weiboToken.getToken());

                Logger.info("====mAccessToken.getUid()==" + weiboToken.getUid());
                usersApi = new UsersAPI(LoginInputActivity.this, "YOUR_WEIBO_APP_KEY", weiboToken);
                // Long.parseLong throws NumberFormatException if the uid is not a decimal number.
                usersApi.show(Long.parseLong(weiboToken.getUid()), userInfoListener);

                ViewUtils.showToast(LoginInputActivity.this, "授权成功");

            } else {
                // An empty or missing code leaves the plain failure message.
                String code = values.getString("code");
                String message = "授权失败";
                if (!TextUtils.isEmpty(code)) {
                    message = message + "\nObtained the code: " + code;
                }
                ViewUtils.showToast(LoginInputActivity.this, message);
            }
        }

        @Override
        public void onCancel() {
            ViewUtils.showToast(LoginInputActivity.this, "取消授权");
        }

        @Override
        public void onWeiboException(WeiboException e) {
            ViewUtils.showToast(LoginInputActivity.this, "Auth exception : " + e.getMessage());
        }
    }

    /**
     * Rejects a null response or an empty JSON object with a failure toast. Any other response is
     * logged, shown as a success, and passed to doComplete, which does nothing here unless a
     * subclass overrides it.
     */
    class QqLoginListener implements IUiListener {

        @Override
        public void onComplete(Object response) {
            if (null == response) {
                ViewUtils.showToast(LoginInputActivity.this, "登录失败");
                return;
            }
            // The cast throws ClassCastException if the SDK returns anything other than a
            // JSONObject.
            JSONObject jsonResponse = (JSONObject) response;
            if (jsonResponse != null && jsonResponse.length() == 0) {
                ViewUtils.showToast(LoginInputActivity.this, "登录失败");

                return;
            }


            Logger.info("======userinfo===json===" + response.toString());
            ViewUtils.showToast(LoginInputActivity.this, "登录成功");

            doComplete((JSONObject) response);
        }

        protected void doComplete(JSONObject response) {
        }


        @Override
        public void onError(UiError e) {
            ViewUtils.showToast(LoginInputActivity.this, "onError" + e.errorDetail);
        }

        @Override
        public void onCancel() {
            ViewUtils.showToast(LoginInputActivity.this, "onCancel");
        }
    }

}
