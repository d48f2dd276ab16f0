/*
 * Shows the account-binding list: phone, QQ, WeChat and Weibo rows built from the cached user
 * info, each showing either the bound name or a "马上绑定" hint. Tapping a row (through
 * BindItemClickListener) starts that provider's authorization or opens the phone-bind screen.
 * Results come back through SDK listeners, a broadcast receiver for WeChat, and onActivityResult
 * for Weibo SSO and the phone screen. bindThirdParty posts the provider's user info, and the
 * confirm dialog's OK button unbinds the provider of currentBean. The WeChat receiver is
 * registered in initView and unregistered in onDestroy.
 */
package com.telnetor.android.biz.login;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.telnetor.android.R;
import com.telnetor.android.app.ApiPaths;
import com.telnetor.android.app.CBKApplication;
import com.telnetor.android.base.BaseActivity;
import com.telnetor.android.biz.dialog.HttpResultDialog;
import com.telnetor.android.biz.login.bean.BindUserBean;
import com.telnetor.android.biz.login.sina.UsersAPI;
import com.telnetor.android.biz.my.bean.UserInfoBean;
import com.telnetor.android.net.ApiStringRequest;
import com.telnetor.android.tencent.TencentManager;
import com.telnetor.android.util.Logger;
import com.telnetor.android.util.ViewUtils;
import com.telnetor.android.widget.ListAdapter;
import com.telnetor.android.wxapi.WXApiHelper;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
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

public class BindListActivity extends BaseActivity{
	
	ListAdapter adapter;
	PullToRefreshListView accountList;
	IWXAPI wxApi;
	UserInfoBean userInfo;
	/**
	 * Holds four rows in the fixed order phone, qq, wechat, weibo when user info exists, and stays
	 * empty when it does not.
	 */
	ArrayList<BindUserBean> bindList = new ArrayList<BindUserBean>();
	/**
	 * The row that the dialog's OK button and the phone-bind result act on.
	 */
	BindUserBean currentBean;
	
	private AuthInfo weiboAuthInfo;
	private Oauth2AccessToken weiboToken;
	private SsoHandler ssoHandler;
	 /**
     * Users API 接口类，提供对用户相关部分 API 的访问
     */
    private UsersAPI usersApi;
	private HttpResultDialog dialog;
	
	private UserInfo qqUserInfo;
	/**
	 * The QQ openid most recently read by saveQqToken.
	 */
	String openId;
	
	/**
     *
     * 提交绑定的第三方账号
     */
    final void bindThirdParty(String tpType, String userInfoJson) {

        String urlPath = ApiPaths.bindThirdPartyAccountPath;
        String url = String.format("%s%s", ApiPaths.baseUrl, urlPath);

        Response.Listener<String> listener = new BindUserResponseListener(this);
        Response.ErrorListener errorListener = new BindListErrorListener(this);
        ApiStringRequest request = new ApiStringRequest(Request.Method.POST, url, listener, errorListener);

        Logger.info("===url====="+url);

        // 设置参数
        HashMap<String, String> map = new HashMap<String, String>();
        if (!TextUtils.isEmpty(tpType)) {
            map.put("tpType", tpType);
        }
        if (!TextUtils.isEmpty(userInfoJson)) {
            map.put("userInfoJson", userInfoJson);
        }

        request.setParams(map);
        volleyQueue.cancelAll(url);
        volleyQueue.add(request);
    }

	@Override
	public int getLayout() {
		return R.layout.bind_list_layout;
	}

	@Override
	public void initData() {
		
	}

	@Override
	public void initView() {
		// With no cached user info the list gets no rows and only the footer shows.
		userInfo = CBKApplication.getInstance().getChatManager().getUserInfo();
		if(userInfo != null){
			BindUserBean bindPhoneBean = new BindUserBean();
			bindPhoneBean.tpType = "phone";
			// The phone row uses the mobile number as both nickname and openId; empty strings mark
			// it as unbound.
			if(!TextUtils.isEmpty(userInfo.mobile)){
				bindPhoneBean.tpNickname = userInfo.mobile;
				bindPhoneBean.openId = userInfo.mobile;
			}else{
				bindPhoneBean.tpNickname = "";
				bindPhoneBean.openId = "";
			}
			bindList.add(bindPhoneBean);

			BindUserBean qqBean;
			// A provider row is taken from tpAccounts when that key exists. Otherwise a
			// placeholder with an empty nickname is added, and the adapter shows it with the
			// "马上绑定" hint.
			if(userInfo.tpAccounts != null && userInfo.tpAccounts.containsKey("qq")){
				qqBean = userInfo.tpAccounts.get("qq");
			}else{
				qqBean = new BindUserBean();
				qqBean.tpType = "qq";
				qqBean.tpNickname = "";
			}
			bindList.add(qqBean);
			BindUserBean wechatBean;
			if(userInfo.tpAccounts != null && userInfo.tpAccounts.containsKey("wechat")){
				wechatBean = userInfo.tpAccounts.get("wechat");
			}else{
				wechatBean = new BindUserBean();
				wechatBean.tpType = "wechat";
				wechatBean.tpNickname = "";
			}
			bindList.add(wechatBean);
			BindUserBean weiboBean;
			if(userInfo.tpAccounts != null && userInfo.tpAccounts.containsKey("weibo")){
				weiboBean = userInfo.tpAccounts.get("weibo");
			}else{
				weiboBean = new BindUserBean();
				weiboBean.tpType = "weibo";
				weiboBean.tpNickname = "";
			}
			bindList.add(weiboBean);
		}
		
		setPageTitle("账号绑定");
		accountList = (PullToRefreshListView) findViewById(R.id.list);
		// Pull-to-refresh is turned off. The footer is added with isSelectable false, so tapping
		// it does not count as an item click.
		accountList.setMode(PullToRefreshBase.Mode.DISABLED);
		View footerLayout = LayoutInflater.from(mContext).inflate(R.layout.bind_list_footer_layout, null);
		((ListView) accountList.getRefreshableView()).addFooterView(footerLayout,null,false);
		adapter = new AccountAdapter(mContext);
		adapter.setItems(bindList);
		accountList.setAdapter(adapter);
		accountList.setOnItemClickListener(new BindItemClickListener(this));
		
		wxApi = WXApiHelper.getApi(mContext);
		initWeiboAuth();
        
        registerLoginReceiver();
	}
	
	 /**
     * 注册广播接收者.
     */
    private void registerLoginReceiver() {
        IntentFilter filter = new IntentFilter();
        // Only this action reaches WeixinBindReceiver.
        filter.addAction("weixin.login.success.action");
        registerReceiver(loginReceiver, filter);
    }
    
    protected BroadcastReceiver loginReceiver = new WeixinBindReceiver(this);
    
    /**
     * 微信登陆
     */
    private void loginWechat() {
    	SendAuth.Req req = new SendAuth.Req();  
    	// snsapi_userinfo asks WeChat for profile access; the state string is returned in the auth
    	// response.
    	req.scope = "snsapi_userinfo";  
    	req.state = "weixin_login";  
    	wxApi.sendReq(req);  
    }

	@Override
	public void clickView(View v) {
		super.clickView(v);
		switch (v.getId()) {
		case R.id.http_result_ok:
			// OK unbinds the selected row's provider only when a row has been selected; the dialog
			// is dismissed on both buttons.
			if(currentBean != null){
				unbindAccount(currentBean.tpType);
			}
			
			dialog.dismiss();
			break;
		case R.id.http_result_cancel:
			dialog.dismiss();
			break;
		}

	}
	
	/**
     *
     * 提交取消绑定的第三方
     */
    private void unbindAccount(String tpType) {

        String urlPath = ApiPaths.unbindThirdPartyAccountPath;
        String url = String.format("%s%s", ApiPaths.baseUrl, urlPath);

        Response.Listener<String> listener = new UnbindResponseListener(this);
        Response.ErrorListener errorListener = new UnbindErrorListener(this);
        ApiStringRequest request = new ApiStringRequest(Request.Method.POST, url, listener, errorListener);

        Logger.info("===url====="+url);

        // 设置参数
        HashMap<String, String> map = new HashMap<String, String>();
        if (!TextUtils.isEmpty(tpType)) {
            map.put("tpType", tpType);
        }
        Logger.info("======map===="+map.toString());
        request.setParams(map);

        volleyQueue.cancelAll(url);
        volleyQueue.add(request);
    }
    
    private class AccountAdapter extends ListAdapter<BindUserBean>{
    	
    	public AccountAdapter(Context context) {
			super(context);
		}

		private int getIcon(String type){
    		// Any type not listed here, including "phone", gets the phone icon.
    		int icon = R.drawable.bind_shouji_icon;
    		switch (type) {
			case "qq":
				icon =  R.drawable.bind_qq_icon;
				break;
			case "wechat":
				icon =  R.drawable.bind_weixin_icon;
				break;
			case "weibo":
				icon = R.drawable.bind_weibo_icon;
				break;
			}
    		return icon;
    	}
    	
    	private String getTypeName(String type){
    		// "手机" is both the default and the label for "phone", so an unknown type is shown as a
    		// phone row.
    		String name = "手机";
    		switch (type) {
			case "qq":
				name = "QQ";
				break;
			case "phone":
				name = "手机";
				break;
			case "wechat":
				name = "微信";
				break;
			case "weibo":
				name = "微博";
				break;
			}
    		return name;
    	}
    	
    	/**
    	 * Caches the three child views so recycled rows skip the lookups.
    	 */
    	private class ItemHolder{
    		
    		ImageView iconView;
    		TextView nameView;
    		TextView valueView;
    		public ItemHolder(View view){
    			nameView = (TextView) ViewUtils.findViewById(view, R.id.item_bind_name);
    			valueView = (TextView) ViewUtils.findViewById(view, R.id.item_bind_value);
    			iconView = (ImageView) ViewUtils.findViewById(view, R.id.item_bind_icon);
    		}
    	}
    	
        private void setItemView(ItemHolder holder, BindUserBean userBean){
            if(!TextUtils.isEmpty(userBean.tpNickname)){
                // Masks the number from userInfo, not from the bean: the first three characters
                // are kept and everything from index 7 on, so 12345678901 becomes 123****8901. If
                // mobile is null or shorter than 7 characters, the exception is caught and the
                // plain nickname is shown.
                if(TextUtils.equals("phone",userBean.tpType)){
                	try {
                		Logger.info("======userBean==="+userBean.tpNickname);
                        String mobile =  userInfo.mobile.substring(0,3)+"****"+userInfo.mobile.substring(7);
                        Logger.info("=======mobile==="+mobile);
                        holder.valueView.setText(""+mobile);
					} catch (Exception e) {
						holder.valueView.setText(userBean.tpNickname);
					}
                	

                }else{
                    holder.valueView.setText(""+userBean.tpNickname);
                }

            }else{
                // An empty nickname means the row is unbound: the text is cleared and the hint is
                // shown instead.
                holder.valueView.setText("");
                holder.valueView.setHint("马上绑定");
            }

            holder.iconView.setImageResource(getIcon(userBean.tpType));
            holder.nameView.setText(getTypeName(userBean.tpType));
        }
    	
    	@Override
    	public View getView(int position, View convertView, ViewGroup parent) {
    		ItemHolder holder = null;
    		// Inflates and tags a holder only for new views; recycled views reuse the holder
    		// stored in their tag.
    		if(convertView == null){
    			convertView = LayoutInflater.from(getContext()).inflate(R.layout.account_list_item_layout, null);
    			holder = new ItemHolder(convertView);
    			convertView.setTag(holder);
    		}else{
    			holder = (ItemHolder) convertView.getTag();
    		}
    		BindUserBean bean = (BindUserBean) getItem(position);
    		setItemView(holder, bean);
    		return convertView;
    	}
    }

    
    void showMessageDialog(String message){
    	// A new dialog is built on each call, with this activity as its click listener, so its
    	// buttons reach clickView.
    	dialog = new HttpResultDialog();
		dialog.setCancelable(true);
		dialog.setShowDivider(true);
		dialog.setClickListener(this);
		Bundle data = new Bundle();
		data.putString("messageTag", message);
		data.putString("okTag", "确定");
		data.putString("cancelTag", "取消");
		showDialog(data, dialog);
    }
    
    void onAccountClicked(BindUserBean bindUserBean){
    	switch (bindUserBean.tpType) {
		case "qq":
			loginQq();
			break;
		case "phone":
			// Opens the bind screen in mode 2 with request code 29; the returned number is applied
			// in onActivityResult.
			Intent intent = new Intent("android.intent.action.VIEW",Uri.parse("telnetor://bind"));
            intent.putExtra("type", 2);
		    startActivityForResult(intent,29);
			break;
		case "wechat":
			loginWechat();
			break;
		case "weibo":
			// The SSO result arrives in onActivityResult, which forwards it to authorizeCallBack,
			// and that in turn calls WeiboAuthCallback.
			ssoHandler.authorize(new WeiboAuthCallback());
			break;
		}
    }
    
    /**
     * QQ登陆
     */
    IUiListener qqListener = new BindQqAuthListener(this);
    private void loginQq(){
    	// Asks for the "all" scope; the login result goes to qqListener.
    	TencentManager.getInstance(mContext).login(this,"all",qqListener);
    }
    
    class QqAuthListener implements IUiListener{

		@Override
		public void onCancel() {
			ViewUtils.showToast(mContext, "取消");
		}

		@Override
		public void onComplete(Object response) {
			// A null response or an empty JSON object is ignored.
			if (null == response) {
				return;
			}
			JSONObject jsonResponse = (JSONObject) response;
			if (null != jsonResponse && jsonResponse.length() == 0) {
				return;
			}
			Logger.info("======userinfo===json==="+ response.toString());
			parseUserInfo((JSONObject) response);
		}

		@Override
		public void onError(UiError e) {
			ViewUtils.showToast(mContext, "onError"+e.errorDetail);
		}
    	
		protected void parseUserInfo(JSONObject json){
			
			
		}
    }
    
    final void updateQqUserInfo(){
    	Logger.info("======updateUserInfo===");
    	// Fetches the QQ profile only while the Tencent session is valid; the result goes to
    	// QqUiListener, which is built with this activity.
    	if (TencentManager.getInstance(mContext)!=null && TencentManager.getInstance(mContext).isSessionValid()) {
			QqUiListener listener = new QqUiListener(this);
			Logger.info("===QQHelper.getTencent(LoginInputActivity.this).getQQToken()===="+TencentManager.getInstance(mContext).getQQToken().getAppId());
			qqUserInfo = new UserInfo(mContext, TencentManager.getInstance(mContext).getQQToken());
			qqUserInfo.getUserInfo(listener);

		}
    }
    
    Handler handler = new QqUserHandler(this);
    
    
    private void initWeiboAuth(){
    	weiboAuthInfo = new AuthInfo(mContext,"YOUR_WEIBO_APP_KEY","https://api.weibo.com/oauth2/default.html", "");
    	ssoHandler = new SsoHandler(BindListActivity.this, weiboAuthInfo);
    }
    
    class WeiboAuthCallback implements WeiboAuthListener{

		@Override
		public void onCancel() {
			ViewUtils.showToast(mContext, "取消");
		}

		@Override
		public void onComplete(Bundle values) {
			 // 从 Bundle 中解析 Token
	        weiboToken = Oauth2AccessToken.parseAccessToken(values);
	        weiboToken.getPhoneNum();
	        if (weiboToken.isSessionValid()) {
	            usersApi = new UsersAPI(mContext,"YOUR_WEIBO_APP_KEY",weiboToken);
	            usersApi.show(Long.parseLong(weiboToken.getUid()), weiboRequestListener);
	        } else {
	            String code = values.getString("code");
	            String message = "授权失败";
	            if (!TextUtils.isEmpty(code)) {
	                message = message + "\nObtained the code: " + code;
	            }
	            ViewUtils.showToast(mContext, message);
	        }
		}

		@Override
		public void onWeiboException(WeiboException e) {
			ViewUtils.showToast(mContext, "Auth exception : " + e.getMessage());
		}
    	
    }
    
    private RequestListener weiboRequestListener = new WeiboRequestListener(this);

	public void saveQqToken(JSONObject object){
		// getString throws if any of the three keys is missing, and that exception is swallowed.
		// openId is stored before the emptiness check, but the token goes to TencentManager only
		// when token, expiry and openid are all non-empty.
		try {
			
			String token = object.getString("access_token");  
	        String expires = object.getString("expires_in");  
	        String openId = object.getString("openid");  

			Logger.info("==expires==="+ expires);
			Logger.info("==openId==="+ openId);
			this.openId = openId;
			
			if (!(TextUtils.isEmpty(token) || TextUtils.isEmpty(expires) || TextUtils.isEmpty(openId))){
				TencentManager.getInstance(mContext).setAccessToken(token, expires);
				TencentManager.getInstance(mContext).setOpenId(openId);
			}
			
		} catch (Exception e) {
		}
	}

    @Override
    protected void onActivityResult(int reqCode,int resultCode,Intent data){
        super.onActivityResult(reqCode,resultCode,data);
        // Canceled results are ignored for both request codes.
        if(resultCode == Activity.RESULT_OK){
            // 微博 SSO 授权回调
            if(reqCode == 32973){
            	Logger.info("===requestCode===="+reqCode);
            	Logger.info("===resultCode===="+resultCode);
                Logger.info("===data===="+data.getDataString());
                if (ssoHandler != null) {
                    ssoHandler.authorizeCallBack( reqCode, resultCode, data );
                }
            }
            // 绑定手机号返回
            if(reqCode == 29){
                // The returned number fills the current row, the list is redrawn, and the updated
                // user info is written back to the chat manager so later reads of it include the
                // new number.
                String phone = data.getStringExtra("mobile");
                currentBean.openId = phone;
                currentBean.tpNickname = phone;
                adapter.notifyAdapter();
                userInfo.mobile = phone;
                CBKApplication.getInstance().getChatManager().setUserInfo(userInfo);
            }
        }
    }

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onDestroy() {
		// Matches the registration made in registerLoginReceiver.
		mContext.unregisterReceiver(loginReceiver);
		super.onDestroy();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

}
