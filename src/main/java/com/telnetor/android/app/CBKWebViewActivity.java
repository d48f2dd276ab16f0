/*
 * Hosts a WebView page and runs it as a two-way bridge between the page and native screens. The
 * page URL comes from the intent. The activity registers itself with the page under the name
 * "Android", and page commands are routed by name through invokeJsMethod. Answers go back by
 * loading "javascript:window.JSBridge.callback(id, json)", where the id is the callbackId saved
 * when the command arrived. Pages with auth=1 in the query, and logged-in users whose stored web
 * cookie is missing or expired, first go through fetchCookie or a login screen. onActivityResult
 * then resumes the pending flow: request 18 is login, 29 is bind mobile, 34 is image pick and
 * upload, and 404 is the WebView file chooser. The fields url and callbackId are shared by all of
 * these flows, and each new command overwrites them.
 */
package com.telnetor.android.app;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.volley.Request.Method;
import com.android.volley.RequestQueue;
import com.telnetor.android.R;
import com.telnetor.android.biz.bean.ShareModelWebBean;
import com.telnetor.android.biz.dialog.HttpResultDialog;
import com.telnetor.android.biz.dialog.ShareJifenDialog;
import com.telnetor.android.biz.dialog.ShareOrderDialog;
import com.telnetor.android.biz.my.bean.UserInfoBean;
import com.telnetor.android.biz.photo.ImageGridActivity;
import com.telnetor.android.core.BaseActivity;
import com.telnetor.android.net.ApiStringRequest;
import com.telnetor.android.net.GsonRequest;
import com.telnetor.android.net.ImageUploadTask;
import com.telnetor.android.net.RequestBuilder;
import com.telnetor.android.prefs.TokenStore;
import com.telnetor.android.util.Logger;
import com.telnetor.android.util.PreferenceStore;
import com.telnetor.android.util.ScreenUtils;
import com.telnetor.android.util.ViewUtils;
import com.telnetor.android.widget.LFImageButton;
import com.telnetor.android.widget.ScrollWebView;
import com.telnetor.android.wxapi.WXApiHelper;
import com.google.common.collect.Maps;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

public class CBKWebViewActivity extends BaseActivity {

    /**
     * Target of every JSBridge callback script. It also carries the custom scroll listener set in
     * initViews.
     */
    ScrollWebView webView;
    private ImageView titleImage;//标题图片
    protected LFImageButton collectButton;//收藏
    protected LFImageButton shareButton;//分享
    ProgressBar progressBar;
    /**
     * Read by handleBack. "default" and "back" step back one history entry, and "dismiss" finishes
     * the screen. Any other value set through setNaviAction makes back presses do nothing.
     */
    String navigateMode = "default";
    /**
     * Page titles keyed by the URL the WebView reported when each title arrived.
     */
    HashMap<String, String> titleMap = new HashMap<String, String>();
    private String pendingTitle = "";
    ShareOrderDialog shareQrDialog;//分享弹框
    /**
     * Replaced by each setShareBar or share command. Only the latest page-supplied bean is kept.
     */
    ShareModelWebBean shareBean;//分享获取的bean
    /**
     * Taken just before the share intent starts and sent with it as the "timestamp" extra.
     */
    long shareTimestamp;//分享的时间戳
    /**
     * Single-Uri chooser callback from the openFileChooser variants. It is answered and cleared in
     * onActivityResult for request 404.
     */
    public ValueCallback<Uri> uploadMessage;//上传文件
    /**
     * Array chooser callback from onShowFileChooser. It is answered in onActivityResult for
     * request 404.
     */
    protected ValueCallback<Uri[]> uploadMessageArray;
    HttpResultDialog confirmDialog;//自定义弹框
    ShareJifenDialog messageDialog;//自定义弹框
    /**
     * Id of the page command awaiting an answer. Each command that expects a reply overwrites it,
     * so only the most recent one is answered.
     */
    String callbackId = "";//回调id
    /**
     * Current page URL. While a webAuth command waits for login it holds the marker "webAuth"
     * instead, and onActivityResult checks for that marker on request 18.
     */
    String url;//加载的url
    private String tempText = "";
    Handler mainHandler = new PayResultHandler(CBKWebViewActivity.this);
    protected IWXAPI wxApi;
    /**
     * Registered in registerShareReceiver from initViews and unregistered in onDestroy, so its
     * lifetime matches the activity.
     */
    protected BroadcastReceiver payResultReceiver = new WeixinResultReceiver(this);
    TextView shareTipView;//分享提示文案

    /**
     * Reset to 0 whenever the page reports progress 0.
     */
    int progressState = 0;
    /**
     * Scheduled 30 ms after progress 0, and its pending message is cancelled once progress reaches
     * 100.
     */
    Handler resetProgressHandler = new ProgressHandler(this);

    /**
     * Scheduled 50 ms after progress reaches 100.
     */
    Handler completeProgressHandler = new CompleteProgressHandler(this);

    Handler timeoutHandler = new HideProgressHandler(this);

    /**
     * 将视图保存为图片
     */
    String saveViewAsImage(View v) {
        // Turns on the drawing cache so getDrawingCache returns a bitmap of what the view
        // currently shows.
        v.setDrawingCacheEnabled(true);
        v.buildDrawingCache();
        String path = "";
        Bitmap b = v.getDrawingCache();
        try {
            // May return null when the Pictures folder is missing and cannot be created. Any
            // exception from here on lands in the outer catch, which leaves path as "".
            File imageFile = createImageFile();
            if (!imageFile.exists()) {
                imageFile.createNewFile();
            }
            FileOutputStream out = new FileOutputStream(imageFile);
            if (null != out) {
                // JPEG at quality 95. The file is created if absent and overwritten otherwise.
                b.compress(Bitmap.CompressFormat.JPEG, 95, out);
                out.flush();
                out.close();
            }

            ViewUtils.showToast(CBKWebViewActivity.this, "保存成功"
                    + imageFile.getPath());
            v.destroyDrawingCache();

            // Adds a copy to the MediaStore. A FileNotFoundException here is only logged, and the
            // saved file still counts as success.
            try {
                MediaStore.Images.Media.insertImage(getContentResolver(),
                        imageFile.getAbsolutePath(), imageFile.getName(), null);
            } catch (FileNotFoundException e) {
                e.printStackTrace();

            }
            // 最后通知图库更新
            CBKWebViewActivity.this.sendBroadcast(new Intent(
                    Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://"
                    + imageFile.getPath())));
            // Set only after every earlier step succeeds. Callers get "" on any failure and the
            // absolute-style file path otherwise.
            path = imageFile.getPath();

        } catch (Exception e) {
            e.printStackTrace();
            // Releases the cache on the failure path too, because the success path's release never
            // runs after an exception.
            v.destroyDrawingCache();
        }
        return path;

    }

    /*
     * 调用微信支付
     */
    private void sendWeChatPay(JsonObject result) {
        try {

            // Each field is copied as a string from the order JSON. A missing key makes
            // getAsJsonPrimitive return null, so the call throws, the catch logs it, no request is
            // sent, and the page gets no callback.
            PayReq req = new PayReq();
            req.appId = result.getAsJsonPrimitive("appid").getAsString();
            req.partnerId = result.getAsJsonPrimitive("partnerid").getAsString();
            req.prepayId = result.getAsJsonPrimitive("prepayid").getAsString();
            req.packageValue = result.getAsJsonPrimitive("package").getAsString();
            req.timeStamp = String.valueOf(result.getAsJsonPrimitive("timestamp").getAsString());
            req.sign = result.getAsJsonPrimitive("sign").getAsString();
            req.nonceStr = result.getAsJsonPrimitive("noncestr").getAsString();

            // Returns without the payment outcome. The receiver filter in registerShareReceiver
            // includes the pay result action.
            wxApi.sendReq(req);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * JS调用java
     */

    final void invokeJsMethod(String method, JsonObject params, Map<String, String> data) {

        // Entry point for page commands. params holds the command's JSON. Most cases read required
        // keys directly, so a missing key throws out of this method and the command has no effect.
        Logger.info("=========method==========" + method);
        switch (method) {
            //设置标题
            case "setTitle": {
                String text = params.getAsJsonPrimitive("title").getAsString();

                setNavTitle(text);
                break;
            }
            // 刷新页面
            case "reload":
                reloadPage();
                break;
            //返回多页面
            case "back":
                // Number of history steps. goBackSteps finishes the screen once history runs out.
                int step = params.getAsJsonPrimitive("step").getAsInt();

                goBackSteps(step);
                break;
            //关闭当前页面
            case "dismiss":

                closeWindow();
                break;
            //设置导航栏动作
            case "setNaviAction":
                String action = params.getAsJsonPrimitive("action").getAsString();
                setNavigateMode(action);
                break;
            //设置分享栏的信息
            case "setShareBar":
                // Round-trips the JSON tree through a string so gson can bind it to
                // ShareModelWebBean. Unknown keys are dropped and missing ones stay at their
                // defaults.
                String gsonString = gson.toJson(params);
                shareBean = gson.fromJson(gsonString, ShareModelWebBean.class);
                showShareButton(shareBean);
                break;
            //分享原生栏的信息
            case "share":
                String gs = gson.toJson(params);
                shareBean = gson.fromJson(gs, ShareModelWebBean.class);

                startShareIntent(shareBean);
                break;
            //提示信息
            case "toast":
                showToast(params.getAsJsonPrimitive("text").getAsString());

                break;
            //获取应用版本号
            case "getAppVersion":

                // Posted rather than answered inline. AppVersionCallbackRunnable receives params
                // and does the reply after this dispatch returns.
                new Handler().post(new AppVersionCallbackRunnable(CBKWebViewActivity.this, params));
                break;
            //支持支付渠道
            case "supportPayChannels":

                // Replies later through ChannelsCallbackRunnable. buildChannelsJson lists 1 always
                // and 2 only when WeChat is installed.
                new Handler().post(new ChannelsCallbackRunnable(CBKWebViewActivity.this, params));
                break;
            //支付
            case "paySdk":
                // Channel 1 takes a plain order string and runs AlipayRunnable on a new thread.
                // Channel 2 takes an order object and goes through sendWeChatPay. Any other
                // channel is ignored and no callback is sent.
                JsonPrimitive channelPrimitive;
                channelPrimitive = params.getAsJsonPrimitive("channel");
                int channel = channelPrimitive.getAsInt();
                switch (channel) {
                    case 1:

                        callbackId = params.get("callbackId").getAsString();
                        String order = params.getAsJsonPrimitive("params").getAsString();

                        startPayThread(order);
                        break;
                    case 2:

                        JsonObject orderObj = params.getAsJsonObject("params");
                        sendWeChatPay(orderObj);
                        // Stored after sendReq returns. If the order JSON was incomplete,
                        // sendWeChatPay already logged the error and nothing was sent.
                        callbackId = params.get("callbackId").getAsString();
                        break;
                    default:
                        break;
                }
                break;
            //web登录
            case "webLogin":
                String token = params.getAsJsonPrimitive("token").getAsString();
                webLogin(token);
                break;
            //拨打电话
            case "telNo":
                String mobile = params.getAsJsonPrimitive("telNo").getAsString();
                showCallDialog(mobile);
                break;
            case "capScreen":
                break;

            //分享订单
            case "shareOrder":

                callbackId = params.get("callbackId").getAsString();

                showShareDialog(params);
                break;
            //绑定手机号跳转App
            case "bindMobile":
                callbackId = params.get("callbackId").getAsString();
                startBindMobile();

                break;
            //web跳转授权
            case "webAuth":
                // Replaces the page URL with the marker, so a successful login (request 18) calls
                // fetchCookie instead of reloading a page.
                url = "webAuth";
                callbackId = params.get("callbackId").getAsString();
                // With a token, the "wut" preference is cleared before a fresh cookie is fetched.
                // Without one, login is started with request code 18 and the flow resumes in
                // onActivityResult.
                if (((TokenStore) getService("account")).hasToken()) {
                    PreferenceStore.getInstance(this).putString3("wut", "");
                    fetchCookie();
                } else {
                    startActivityForResult(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("telnetor://login")), 18);
                }
                break;
            case "uploadImage":
                callbackId = params.get("callbackId").getAsString();
                Logger.info("=======callBackId===" + callbackId);
                // Opens ImageGridActivity with request 34. The picked path is uploaded by
                // UploadImageTask, and the result returns to this callbackId.
                startImagePicker();
                break;
            //群组加入
            case "joinGroup":
                String groupId = params.get("groupId").getAsString();
                String groupName = params.get("groupName").getAsString();
                // Without a token, login is opened with startActivity, so no result comes back and
                // the join is not retried after login.
                if (!((TokenStore) getService("account")).hasToken()) {
                    //未登陆
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("telnetor://login")));
                } else {
                    joinGroup(groupId, groupName);
                }

                break;
            default:

                break;
        }
    }


    /**
     * With freshToken false the stored url is loaded as is. With true it passes through
     * processAuthUrl first.
     */
    void loadCurrentUrl(boolean freshToken) {


        String pageUrl = url;
        if (freshToken) {
            // "" while the login runs first; url keeps the page for onActivityResult
            pageUrl = processAuthUrl(url);
        }
        if (!TextUtils.isEmpty(pageUrl)) {
            // Applies the app's user agent string on every load.
            String userAgent = ScreenUtils.getInstance().getUserAgent();
            webView.getSettings().setUserAgentString(userAgent);

            if (pageUrl.startsWith("http://") || pageUrl.startsWith("https://") || pageUrl.startsWith("HTTP://") || pageUrl.startsWith("HTTPS://")) {
                webView.loadUrl(pageUrl);
            }
        }

    }

    void startShareIntent(ShareModelWebBean shareBean) {
        try {
            if (null == shareBean) {
                return;
            }

            String queryString = "";
            if (!TextUtils.isEmpty(shareBean.title)) {
                if (TextUtils.isEmpty(queryString)) {
                    queryString = String.format("title=%s", URLEncoder.encode(shareBean.title, "utf-8"));
                } else {
                    queryString += String.format("&title=%s", URLEncoder.encode(shareBean.title, "utf-8"));
                }
            }

            if (!TextUtils.isEmpty(shareBean.url)) {
                if (TextUtils.isEmpty(queryString)) {
                    queryString = String.format("shareUrl=%s", URLEncoder.encode(shareBean.url, "utf-8"));
                } else {
                    queryString += String.format("&shareUrl=%s", URLEncoder.encode(shareBean.url, "utf-8"));
                }
            }

            if (!TextUtils.isEmpty(shareBean.comment)) {
                if (TextUtils.isEmpty(queryString)) {
                    queryString = String.format("desc=%s", URLEncoder.encode(shareBean.comment, "utf-8"));
                } else {
                    queryString += String.format("&desc=%s", URLEncoder.encode(shareBean.comment, "utf-8"));
                }
            }
            if (!TextUtils.isEmpty(shareBean.image)) {
                if (TextUtils.isEmpty(queryString)) {
                    queryString = String.format("iconUrl=%s", URLEncoder.encode(shareBean.image, "utf-8"));
                } else {
                    queryString += String.format("&iconUrl=%s", URLEncoder.encode(shareBean.image, "utf-8"));
                }
            }
            if (!TextUtils.isEmpty(queryString)) {
                queryString = String.format("?%s", queryString);
            }
            String shareUrl = String.format("%s%s", "telnetor://share", queryString);

            shareTimestamp = System.currentTimeMillis();
            Intent intent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse(shareUrl));
            intent.putExtra("timestamp", shareTimestamp);
            intent.putExtra("nativeUrl", shareBean.nativeUrl);
            // channels is attached only when the bean carries a list, so the share screen gets no
            // "channels" extra otherwise.
            if (shareBean.channels != null) {
                intent.putIntegerArrayListExtra("channels", shareBean.channels);

            }
            startActivity(intent);
            overridePendingTransition(R.anim.slide_up_in, R.anim.fade_out);
        } catch (Exception e) {
            // Encoding or intent failures are only logged. In that case no share screen opens and
            // shareTimestamp may already be updated.
            e.printStackTrace();
        }
    }

    /*
    *弹出分享弹框
     */
    private void showShareDialog(JsonObject params) {
        // Requires title, image and qrUrl in params, passed as titleTag, imageUrl and qrCodeUrl.
        // The local url here shadows the field and does not change it.
        shareQrDialog = new ShareOrderDialog();
        Bundle bundleShare = new Bundle();
        shareQrDialog.setClickListener(new ConfirmClickListener(this));

        String title = params.getAsJsonPrimitive("title").getAsString();
        String image = params.getAsJsonPrimitive("image").getAsString();
        String url = params.getAsJsonPrimitive("qrUrl").getAsString();


        bundleShare.putString("titleTag", title);
        bundleShare.putString("imageUrl", image);
        bundleShare.putString("qrCodeUrl", url);
        showDialog(bundleShare, shareQrDialog);

    }

    private void joinGroup(String groupId, String groupName) {

        /*请求参数：
        groupId 加入群ID
   */

        String path = ApiPaths.joinGroupPath;
        // Full endpoint is baseUrl followed by joinGroupPath. The same string serves as the URL
        // and as the cancel tag below.
        String queryString = String.format("%s%s", ApiPaths.baseUrl, path);

        ApiStringRequest request = new ApiStringRequest(Method.POST, queryString,
                new GroupJoinListener(CBKWebViewActivity.this, groupId, groupName), new JoinErrorListener(CBKWebViewActivity.this));


        Map<String, String> map = new HashMap<String, String>();
        // groupId is posted only when non-empty. groupName never reaches the server here and is
        // given only to GroupJoinListener.
        if (!TextUtils.isEmpty(groupId)) {
            map.put("groupId", groupId + "");
        }
        Logger.info("=======map===" + map.toString());

        request.setParams(map);

        Logger.info("===url=====" + queryString);
        // Cancels queued requests tagged with this URL string before adding the new join request.
        volleyQueue.cancelAll(queryString);
        volleyQueue.add(request);
    }

    /**
     * 处理认证的URL
     *
     * @param url
     */
    final String processAuthUrl(String url) {

        // Always stores the argument in this.url. The return value tells the caller what to load
        // now.
        if (!TextUtils.isEmpty(url)) {
            Logger.info("========in===" + url);
            boolean isAuthUrl1 = Pattern.compile("[\\?&]auth=1").matcher(
                    url).find();
            Logger.info("isauth=1====" + isAuthUrl1);
            if (isAuthUrl1) {

                // With a token, the cookie fetch starts and url is still returned, so the caller
                // loads the page right away without waiting for the fetch.
                if (((TokenStore) getService("account")).hasToken()) {
                    this.url = url;
                    PreferenceStore.getInstance(this).putString3("wut", "");
                    fetchCookie();

                } else {
                    this.url = url;
                    startActivityForResult(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("telnetor://login")), 18);


                    // "" tells loadCurrentUrl not to load yet. After login, onActivityResult calls
                    // this method again with the saved url.
                    return "";
                }
            } else {
                this.url = url;


            }
            return url;
        } else {
            // Empty or null input is stored and returned as is, and loadCurrentUrl then skips
            // loading.
            this.url = url;
            return this.url;
        }

    }

    private void initViews() {
        // Page address from the intent's "url" parameter. It may be rewritten below before any
        // load.
        url = getStringParameter("url");
        Logger.info("======这是Goods的url========" + url);

        String groupId = getStringParameter("groupId");
        if (!TextUtils.isEmpty(groupId)) {
            if (url.contains("?")) {
                url = url + "&_groupId=" + groupId;
            } else {
                url = url + "?_groupId=" + groupId;
            }
        }
        Logger.info("======url===" + url);
        shareTipView = (TextView) ViewUtils.findViewById(this, R.id.share_tip);

        // The WeChat API object is created and registered here so sendWeChatPay and
        // buildChannelsJson can use it later.
        wxApi = WXAPIFactory.createWXAPI(this, WXApiHelper.APP_ID);
        wxApi.registerApp(WXApiHelper.APP_ID);


        findViewById(R.id.lfib_navigation_bar_left).setVisibility(
                View.VISIBLE);

        webView = (ScrollWebView) findViewById(R.id.webview);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setAppCacheMaxSize(5 * 1024 * 1024);

        titleImage = (ImageView) ViewUtils.findViewById(this, R.id.image_title);
        final String title = getIntent().getStringExtra("title");

        findViewById(R.id.lfib_navigation_bar_left).setOnClickListener(
                new CloseClickListener(this));

        collectButton = (LFImageButton) findViewById(R.id.lfib_navigation_bar_right_collect);
        collectButton.setImageResource(R.drawable.ic_collect_down);

        collectButton.setOnClickListener(new NoopClickListener(this));

        shareButton = (LFImageButton) findViewById(R.id.lfib_navigation_bar_right);
        shareButton.setImageResource(R.drawable.ic_sns_share);
        shareButton.setVisibility(View.GONE);

        progressBar = (ProgressBar) ViewUtils.findViewById(this,
                R.id.web_progress);

        progressBar.setProgress(0);
        progressBar.setMax(100);
        // Exposes this activity's @JavascriptInterface methods to the page as window.Android.
        webView.addJavascriptInterface(this, "Android");
        navigateMode = "default";
        final ImageView imageButton = (ImageView) ViewUtils.findViewById(this,
                R.id.image_title);
        imageButton.setOnClickListener(new EmptyClickListener(this));

        TextView textView = (TextView) ViewUtils.findViewById(this,
                R.id.tv_navigation_bar_title);

        //根据barStyle决定标题样式
        if (TextUtils.isEmpty(url) || !url.contains("barStyle=")) {

            imageButton.setVisibility(View.GONE);
            textView.setVisibility(View.VISIBLE);
            textView.setText(title);

        } else {

            imageButton.setVisibility(View.VISIBLE);
            textView.setVisibility(View.GONE);


        }


        //设置滑动监听
        webView.setOnCustomScroolChangeListener(new ScrollListener(this));


        // Without a token, the URL goes through processAuthUrl, which may start login. With a
        // token, the page is loaded directly only when the stored cookie end time is still in the
        // future and "wut" is non-empty.
        if (!((TokenStore) getService("account")).hasToken()) {
            loadCurrentUrl(true);
        } else {

            long endTime = PreferenceStore.getInstance(this).getLong("web_cookie_end_time", 0L);
            Logger.info("=endTime==" + endTime);
            Logger.info("========currentTime===" + System.currentTimeMillis());
            Logger.info("=endTime==" + (endTime - System.currentTimeMillis()));
            Logger.info("========cookie===" + !TextUtils.isEmpty(PreferenceStore.getInstance(this).getString("wut", "")));

            // An end time of 0 (never stored) counts as expired. In that case "wut" is cleared and
            // a new cookie is fetched instead of loading here.
            if (PreferenceStore.getInstance(this).getLong("web_cookie_end_time", 0L) <= System.currentTimeMillis()) {
                PreferenceStore.getInstance(this).putString3("wut", "");
                fetchCookie();
            } else {
                if (TextUtils.isEmpty(PreferenceStore.getInstance(this).getString("wut", ""))) {

                    fetchCookie();
                } else {
                    loadCurrentUrl(true);
                }
            }
        }

        setWebClients();

        // Registration happens here and the receiver is removed in onDestroy, so each create has a
        // matching unregister.
        registerShareReceiver();
    }

    /**
     * 设置WebView的客户端
     */
    private void setWebClients() {
        webView.setWebChromeClient(new WebChromeView());
        webView.setWebViewClient(new CbkWebViewClient(this));
    }

    private void webLogin(String token) {
        // Posts the page's token to user/webLogin.html. The response is parsed as UserInfoBean and
        // passed to UserInfoListener.
        HashMap<String, String> map = Maps.newHashMap();
        map.put("token", token);
        RequestBuilder builder = RequestBuilder.forActivity(CBKWebViewActivity.this);
        builder.setResponseClass(UserInfoBean.class)
                .setMethod(RequestBuilder.HttpMethod.POST)
                .setListener(new UserInfoListener(CBKWebViewActivity.this))
                .setParams(map)
                .setPath("user/webLogin.html");
        GsonRequest request = builder.build();

        getVolleyQueue().add(request);


    }


    /**
     * 获取cookie
     */
    private void fetchCookie() {
        // Posts to webAuthPath without parameters set here. What happens next, including any page
        // load, is up to TokenResponseListener or TokenErrorListener.
        String path = ApiPaths.webAuthPath;
        String queryString = String.format("%s%s", ApiPaths.baseUrl, path);
        ApiStringRequest request = new ApiStringRequest(Method.POST, queryString,
                new TokenResponseListener(CBKWebViewActivity.this), new TokenErrorListener(CBKWebViewActivity.this));


        Logger.info("===url=====" + url);
        // Cancels queued requests tagged with the same endpoint string, so repeated calls from
        // initViews, webAuth and login results do not stack up.
        volleyQueue.cancelAll(queryString);
        volleyQueue.add(request);
    }

    //分享
    final void submitRequest(String json) {

        // Sends the share-success JSON through ShareRequest. The request is stored in the request
        // field before it is queued.
        String path = ApiPaths.shareSuccessPath;
        String queryString = String.format("%s%s", ApiPaths.baseUrl, path);

        request = new ShareRequest(CBKWebViewActivity.this, Method.POST, queryString,
                new ShareResponseListener(CBKWebViewActivity.this), new WebErrorListener(CBKWebViewActivity.this), json);

        volleyQueue.add(request);
    }

    /**
     * 处理返回
     */
    private void handleBack() {

        // "default" and "back" both go back one history step, or finish when there is no history.
        // "dismiss" calls hideBorad and then finishes. Any other mode ignores the press.
        switch (navigateMode) {
            case "default":
            case "back":

                goBackSteps(1);

                break;
            case "dismiss":
                hideBorad();
                closeWindow();
                break;
            default:
                break;
        }

    }

    /*
     *   显示弹框
     */

    final void showMessageDialog(String text) {

        // Stores the dialog in messageDialog and passes the text under "messageTag".
        // DialogClickListener handles the click.
        messageDialog = new ShareJifenDialog();
        messageDialog.setClickListener(new DialogClickListener(this));
        Bundle bundle = new Bundle();
        bundle.putString("messageTag", text);
        showDialog(bundle, messageDialog);
    }


    private void registerShareReceiver() {
        // One receiver covers the WeChat pay result, WeChat share success and group share success
        // actions.
        IntentFilter filter = new IntentFilter();
        filter.addAction("weixin.pay.result.action");
        filter.addAction("weixin.share.success.action");
        filter.addAction("telnetor.group.share.success.action");
        registerReceiver(payResultReceiver, filter);
    }

    /**
     * 拨打电话
     *
     * @param mobile
     */

    private void showCallDialog(final String mobile) {


        // Confirm dialog where "拨打" goes to DialPhoneClickListener with the number and "取消" only
        // dismisses.
        showDialog("提示", "拨打" + mobile, "拨打", new DialPhoneClickListener(CBKWebViewActivity.this, mobile), "取消", new DismissClickListener(this));

    }

    /*
     * 跳转到我的积分中
     */
    final void openMyPoints() {

        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("telnetor://web"));
        if (CBKApplication.getInstance().getChatManager().getUserInfo() != null) {
            Map<String, String> h5Url = CBKApplication.getInstance().getChatManager().getUserInfo().h5Url;
            if (h5Url != null && h5Url.containsKey("myJifen")) {
                intent.putExtra("url", h5Url.get("myJifen"));
                intent.putExtra("title", "我的积分");
                startActivity(intent);
            }
        }

    }

    /**
     * 显示自定义确认弹框
     *
     * @param text
     */
    final void showOkDialog(String text) {
        // A cancelable dialog with a divider and a single "确定" button. DismissDialogListener
        // handles the click.
        confirmDialog = new HttpResultDialog();
        confirmDialog.setCancelable(true);
        confirmDialog.setShowDivider(true);

        confirmDialog.setClickListener(new DismissDialogListener(this));

        Bundle bundle = new Bundle();
        bundle.putString("messageTag", text);
        bundle.putString("okTag", "确定");
        showDialog(bundle, confirmDialog);

    }


    private File createImageFile() {
        File photoDir = Environment
                .getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);

        // Returns null only when the public Pictures folder does not exist and mkdirs fails.
        if (!photoDir.exists() && !photoDir.mkdirs()) {
            return null;
        } else {
            // The name has one-second resolution, so two saves within the same second share the
            // name IMG_yyyyMMdd_HHmmss.jpg and the second overwrites the first.
            String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss")
                    .format(new Date());
            File photoFile = new File(photoDir.getPath() + File.separator
                    + "IMG_" + timeStamp + ".jpg");

            return photoFile;
        }

    }

    @JavascriptInterface
    public String buildPayResultJson(String resultInfo, String resultStatus) {

        // Nests a JSON object inside a JSON string. Example: ("done", "1") gives
        // {"result":"{\"result\":\"done\",\"resultStatus\":\"1\"}"}. Values are inserted without
        // escaping.
        String pattern = "{\"result\":\"{\\\"result\\\":\\\"%s\\\",\\\"resultStatus\\\":\\\"%s\\\"}\"}";
        String json = String.format(pattern, resultInfo, resultStatus);

        return json;
    }

    @JavascriptInterface
    public void reloadPage() {

        webView.reload();
    }

    @JavascriptInterface
    public void goBackSteps(int step) {

        // Each step goes back one history entry while possible and calls finish otherwise.
        // Example: step 3 with one entry in history gives one goBack followed by two finish calls.
        while (step-- > 0) {
            if (webView.canGoBack()) {
                webView.goBack();
                continue;
            } else {
                finish();
            }
        }
    }

    @JavascriptInterface
    public void showShareButton(final ShareModelWebBean shareBean) {

        // Shows the share button. The bubble tip appears only for a non-empty bubble, and the
        // click listener is bound to this bean.
        shareButton.setVisibility(View.VISIBLE);

        if ((shareBean != null) && (!TextUtils.isEmpty(shareBean.bubble))) {
            shareTipView.setVisibility(View.VISIBLE);
            shareTipView.setText(shareBean.bubble);
        }
        shareButton.setOnClickListener(new ShareClickListener(this, shareBean));

    }

    @JavascriptInterface
    public void setNavTitle(String title) {
        TextView textView = (TextView) findViewById(R.id.tv_navigation_bar_title);
        textView.setText(title);
    }

    /**
     * 错误结果json
     * 例如: {"result":"{\"errCode\":xxx, \"errStr\":\"xxxx\"}"}
     */

    @JavascriptInterface
    public String buildPayErrorJson(String errCode, String errStr) {

        // Same nesting as buildPayResultJson, with both errCode and errStr written as quoted
        // strings.
        String pattern = "{\"result\":\"{\\\"errCode\\\":\\\"%s\\\",\\\"errStr\\\":\\\"%s\\\"}\"}";
        String json = String.format(pattern, errCode, errStr);
        return json;
    }


    @JavascriptInterface
    public void closeWindow() {

        finish();
    }


    @JavascriptInterface
    public void setNavigateMode(String navigateMode) {

        // Changes only what later back presses do, through handleBack.
        this.navigateMode = navigateMode;
    }

    @JavascriptInterface
    public String buildAppVersionJson() {

        // Wraps the version from ScreenUtils as {"appVersion":"…"}.
        String version = ScreenUtils.getInstance().getAppVersion();
        String json = String.format("{\"appVersion\":\"%s\"}", version);
        return json;
    }

    /**
     * 结果json
     * 例如 ：{"result":"success","mobile":"xxx"}
     */
    @JavascriptInterface
    public String buildLoginResultJson(String result, String mobile) {
        // Produces the reply sent for a bind-mobile result (request 29). The mobile value is
        // inserted unescaped.
        String json = String.format("{\"result\":\"%s\",\"mobile\":\"%s\"}", result, mobile);
        return json;
    }


    @JavascriptInterface
    public void startPayThread(String orderInfo) {

        // Runs the payment on its own thread so the caller's thread is not blocked. AlipayRunnable
        // gets the raw order string.
        AlipayRunnable alipayRunnable = new AlipayRunnable(CBKWebViewActivity.this, orderInfo);
        Thread payThread = new Thread(alipayRunnable);
        payThread.start();

    }


    @JavascriptInterface
    public String buildChannelsJson() {
        String json;
        // Channel numbers match the paySdk cases. "[1,2]" is returned only when the WeChat API
        // exists and the app is installed, and the list is sent as a quoted string rather than a
        // JSON array.
        if (wxApi != null && wxApi.isWXAppInstalled()) {
            json = String.format("{\"channels\":\"[1,2]\"}");
        } else {
            json = String.format("{\"channels\":\"[1]\"}");
        }
        return json;
    }

    @JavascriptInterface
    public String buildResultJson(String json) {
        // Wraps any text as {"result":"…"}, for example "cancel" gives {"result":"cancel"}.
        String result = String.format("{\"result\":\"%s\"}", json);
        return result;
    }

    @JavascriptInterface
    public String buildSimpleResultJson(String json) {
        // Produces exactly the same output as buildResultJson.
        String result = String.format("{\"result\":\"%s\"}", json);
        return result;
    }

    /* 打开选图工具 */
    private void startImagePicker() {

        // The crop and skip extras go to ImageGridActivity. Its result for request 34 must carry
        // "image_path".
        final Intent intent = new Intent();
        intent.setClass(CBKWebViewActivity.this, ImageGridActivity.class);
        intent.putExtra("crop", true);
        intent.putExtra("skip", true);
        startActivityForResult(intent, 34);

    }

    /*
     * 上传图片任务
     * */
    final class UploadImageTask extends ImageUploadTask {


        /**
         * Uploads the file at filePath through the shared Volley queue. It also closes the loading
         * view that onActivityResult opened for request 34.
         */
        public UploadImageTask(String filePath, RequestQueue volleyQueue) {
            super(filePath, volleyQueue);
        }

        @Override
        protected void onTaskStart() {

            CBKWebViewActivity.this.runOnUiThread(new NoopRunnable(this));
        }

        @Override
        protected void onTaskSucceed(Bitmap uploadBitmap, String resultText) {
            Logger.info("=======imageUrl====" + resultText);
            // The page is answered only when the server returned text, with
            // {"result":"success","url":"…"} sent to the current callbackId.
            if (!TextUtils.isEmpty(resultText)) {
                webView.loadUrl(String.format("javascript:window.JSBridge.callback(%s, %s)",
                        gson.toJson(callbackId), upLoadImageCallback("success", resultText)));
            }


            // Recycles the uploaded bitmap once the callback has been sent.
            if (!uploadBitmap.isRecycled()) {
                uploadBitmap.recycle();
            }

            loadingView().dismiss();
        }

        @Override
        protected void onTaskError(String errorResult) {

            // On failure only the loading view is closed, and the page receives no callback.
            loadingView().dismiss();

        }

    }

    /**
     * app调用web
     * 例如: {"result":"success","url":"..."}
     */
    @JavascriptInterface
    private String upLoadImageCallback(String result, String imageUrl) {

        // The image URL is inserted unescaped into {"result":…,"url":…}.
        String json = String.format("{\"result\":\"%s\",\"url\":\"%s\"}", result, imageUrl);

        return json;
    }

    public void sendCancelCallback() {

        // Answers whatever callbackId is current with {"result":"cancel"}.
        String script = String.format("javascript:window.JSBridge.callback(%s, %s)",
                gson.toJson(callbackId), buildResultJson("cancel"));
        webView.loadUrl(script);
    }


    private class WebChromeView extends WebChromeClient {
        @Override
        public void getVisitedHistory(ValueCallback<String[]> callback) {
            super.getVisitedHistory(callback);
        }

        @Override
        public void onProgressChanged(android.webkit.WebView view, int newProgress) {
            // At 100 the pending reset is cancelled and completion runs 50 ms later. Any other
            // value shows the bar, and 0 additionally resets progressState and schedules the reset
            // 30 ms out.
            if (newProgress == 100) {
                resetProgressHandler.removeMessages(0);
                completeProgressHandler
                        .sendEmptyMessageDelayed(0, 50);

            } else {
                progressBar.setVisibility(View.VISIBLE);
            }
            if (newProgress == 0) {
                progressState = 0;
                resetProgressHandler.sendEmptyMessageDelayed(
                        0, 30);

            }
            super.onProgressChanged(view, newProgress);
        }

        @Override
        public void onReceivedTitle(android.webkit.WebView view, String title) {
            // Keyed by the URL the WebView reports at the moment the title arrives.
            titleMap.put(view.getUrl(), title);
            String url = view.getUrl();
            final ImageView imageButton = (ImageView) ViewUtils.findViewById(CBKWebViewActivity.this,
                    R.id.image_title);
            final TextView textView = (TextView) ViewUtils.findViewById(CBKWebViewActivity.this,
                    R.id.tv_navigation_bar_title);

            //定制导航栏
            if (url.contains("barStyle=")) {
                imageButton.setVisibility(View.VISIBLE);
                textView.setVisibility(View.GONE);

            } else {
                imageButton.setVisibility(View.GONE);
                textView.setVisibility(View.VISIBLE);
                textView.setText(title);
            }


        }

        @Override
        public boolean onShowFileChooser(android.webkit.WebView webView,
                                         ValueCallback<Uri[]> uploadMsgAry, FileChooserParams fileChooserParams) {

            // Returning true means this callback must be answered later. onActivityResult for
            // request 404 delivers the picked URI or null.
            uploadMessageArray = uploadMsgAry;
            Intent i = new Intent(Intent.ACTION_GET_CONTENT);
            i.addCategory(Intent.CATEGORY_OPENABLE);
            i.setType("image/*");
            startActivityForResult(Intent.createChooser(i, "选择上传图片"), 404);
            return true;
        }

        // 旧版WebView的文件选择回调
        public void openFileChooser(ValueCallback<Uri> uploadMsg) {
            // Same chooser and request 404 as onShowFileChooser, but it fills the single-Uri
            // callback instead.
            uploadMessage = uploadMsg;
            Intent ix = new Intent(Intent.ACTION_GET_CONTENT);
            ix.addCategory(Intent.CATEGORY_OPENABLE);
            ix.setType("image/*");
            Intent i = new Intent(Intent.ACTION_CHOOSER);
            i.putExtra(Intent.EXTRA_INTENT, ix);
            i.putExtra(Intent.EXTRA_TITLE, "选择上传图片");
            startActivityForResult(i, 404);

        }

        // 旧版WebView的文件选择回调
        public void openFileChooser(ValueCallback<Uri> uploadMsg,
                                    String acceptType, String capture) {
            uploadMessage = uploadMsg;
            Intent ix = new Intent(Intent.ACTION_GET_CONTENT);
            ix.addCategory(Intent.CATEGORY_OPENABLE);
            ix.setType("image/*");
            Intent i = new Intent(Intent.ACTION_CHOOSER);
            i.putExtra(Intent.EXTRA_INTENT, ix);
            i.putExtra(Intent.EXTRA_TITLE, "选择上传图片");
            startActivityForResult(i, 404);
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // On cancel or failure, any pending chooser callback gets null and is cleared, so the
        // page's file input can be used again.
        if (resultCode != RESULT_OK && requestCode == 404) {

            if (null != uploadMessage) {
                uploadMessage.onReceiveValue(null);
                uploadMessage = null;

            }
            if (uploadMessageArray != null) {
                uploadMessageArray.onReceiveValue(null);
                uploadMessageArray = null;

            }
        }

        if (resultCode == RESULT_OK) {

            // After login, the "webAuth" marker leads straight to a cookie fetch. Otherwise
            // processAuthUrl runs again: now that a token exists it starts fetchCookie and returns
            // url, and that url is loaded.
            if (requestCode == 18) {
                //提交cookie
                if (TextUtils.equals("webAuth", url)) {
                    fetchCookie();
                } else {
                    if (!TextUtils.isEmpty(url)) {
                        webView.loadUrl(processAuthUrl(url));
                    }
                }
            }
            if (requestCode == 404) {
                // Without a pending chooser callback the method returns here. This is safe because
                // the other request codes cannot equal 404.
                if (uploadMessage == null && uploadMessageArray == null) {
                    return;
                }
                // The single-Uri path resolves a content URI to a file path through the MediaStore
                // DATA column. If the query gives no cursor, a toast is shown and null is
                // delivered.
                Uri result = intent.getData();
                if (uploadMessage != null) {

                    Uri fileUri = null;
                    if (null != result) {
                        String[] proj = {MediaStore.Images.Media.DATA};
                        Cursor actualimagecursor = this.getContentResolver()
                                .query(result, proj, null, null, null);
                        if (null == actualimagecursor) {
                            ViewUtils.showToast(this, "只支持.jpg、png图片");
                            uploadMessage.onReceiveValue(null);
                            uploadMessage = null;
                            return;
                        }

                        String img_path = null;
                        try {
                            int actual_image_column_index = actualimagecursor
                                    .getColumnIndex(MediaStore.Images.Media.DATA);
                            if (actualimagecursor.moveToFirst() && actual_image_column_index >= 0) {
                                img_path = actualimagecursor
                                        .getString(actual_image_column_index);
                            }
                        } finally {
                            actualimagecursor.close();
                        }
                        // When no path could be read, fileUri stays null and the page receives
                        // null.
                        if (img_path != null) {
                            File file = new File(img_path);
                            fileUri = Uri.fromFile(file);
                        }
                    }
                    uploadMessage.onReceiveValue(fileUri);
                    uploadMessage = null;
                } else if (uploadMessageArray != null) {
                    // The array path passes the returned URI as is, without resolving it.
                    Uri[] resultAry = new Uri[]{result};
                    uploadMessageArray.onReceiveValue(resultAry);

                }
            }
            if (requestCode == 29) {
                // The bind screen's "mobile" extra is sent back as
                // {"result":"success","mobile":"…"} to the stored callbackId.
                String mobile = intent.getStringExtra("mobile");

                String resultJson = buildLoginResultJson("success", mobile);

                String script = String.format("javascript:window.JSBridge.callback(%s, %s)",
                        gson.toJson(callbackId), resultJson);
                webView.loadUrl(script);
            }

            //选图
            if (requestCode == 34) {
                // The loading view stays up until UploadImageTask reports success or error.
                String imgPath = intent.getStringExtra("image_path");
                Logger.info("=====imagePath===" + imgPath);
                //上传图片操作
                loadingView().show(webView);
                new UploadImageTask(imgPath, volleyQueue).submit();
            }


        }
    }

    /*
   * 绑定手机
   * */
    private void startBindMobile() {
        Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse("telnetor://bind"));
        // type 2 is passed to the bind screen, and its result arrives as request 29.
        intent.putExtra("type", 2);
        startActivityForResult(intent, 29);

    }

    @Override
    public void onBackPressed() {

        // hideBorad runs before handleBack, so "dismiss" mode ends up calling it twice.
        hideBorad();
        handleBack();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews, which looks up every view by id.
        setContentView(R.layout.webview);
        initViews();


        Logger.info("===BizConst.COOKIE_URL===" + ApiPaths.domain);

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the receiver registered in initViews, so it is not left attached after the
        // activity is destroyed.
        unregisterReceiver(payResultReceiver);

    }

}
