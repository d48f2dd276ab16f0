/*
 * The entry point WeChat calls back into after a share or login. Each intent is passed to the
 * shared API, whose handler methods either forward incoming requests to WXAdapterActivity or turn
 * responses into in-app broadcasts and toasts before the activity closes. Share results are
 * decoded from the transaction JSON that the share activities attached, so the channel type and
 * timestamp travel back with the result.
 */
package com.telnetor.android.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.widget.Toast;

import com.telnetor.android.R;
import com.telnetor.android.biz.bean.ShareInfo;
import com.telnetor.android.util.Logger;
import com.telnetor.android.util.ViewUtils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.tencent.mm.sdk.constants.ConstantsAPI;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
	private IWXAPI api;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        super.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.setContentView(R.layout.layout_splash);
		handleWxIntent();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Stores the new intent, so handleWxIntent, which reads getIntent, processes it rather
		// than the one the activity was created with.
		setIntent(intent);
		handleWxIntent();
	}

	private void handleWxIntent() {
		api = WXApiHelper.getApi(this);
		if (api != null) {
			api.handleIntent(getIntent(), this);
		}
	}

	@Override
	public void onReq(BaseReq arg0) {
		Intent intent = new Intent(this, WXAdapterActivity.class);
		// Copies all extras of the WeChat intent, so WXAdapterActivity sees the same request data.
		intent.putExtras(getIntent());
		startActivity(intent);
		this.finish();
	}

	@Override
	public void onResp(BaseResp baseResp) {
		Logger.info("===onResp=====" + baseResp.getType());
		if (baseResp.getType() == ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX) {
			Logger.info("=====resp.errCode===" + baseResp.errCode);
			String text = "";
			switch (baseResp.errCode) {
			case BaseResp.ErrCode.ERR_OK:
				text = "分享成功";
				// 这里把分享类型传递过去 接收端接受并做处理
				Intent intent = new Intent("weixin.share.success.action");
				Logger.info("====resp.transaction==" + baseResp.transaction);
				GsonBuilder gsonBuilder = new GsonBuilder();
				// Only ShareInfo fields marked with the Expose annotation are read from the
				// transaction string.
				gsonBuilder.excludeFieldsWithoutExposeAnnotation();
				Gson gson = gsonBuilder.create();
				ShareInfo shareInfo = gson.fromJson(baseResp.transaction,
						ShareInfo.class);
				// channel is "1" for the session scene and "2" otherwise, as chosen in
				// buildShareInfoJson.
				intent.putExtra("channel", shareInfo.type);
				intent.putExtra("timestamp", shareInfo.timestamp);
				// Limiting the broadcast to this package keeps the share result from reaching
				// other apps.
				intent.setPackage(getPackageName());
				sendBroadcast(intent);
				break;
			case BaseResp.ErrCode.ERR_USER_CANCEL:
				text = "取消分享";
				break;
			case BaseResp.ErrCode.ERR_AUTH_DENIED:
				text = "认证失败";
				break;
			default:
				text = "未知错误";
				break;
			}
			Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
		}else if(baseResp.getType()==ConstantsAPI.COMMAND_SENDAUTH){
            switch (baseResp.errCode){
                case BaseResp.ErrCode.ERR_OK:
                    // The cast holds because a SENDAUTH response arrives as SendAuth.Resp; only
                    // the code is broadcast, and the other fields are just logged.
                    SendAuth.Resp authResp = (SendAuth.Resp) baseResp;
                    String code = authResp.code;
                    String state = authResp.state;
                    String url = authResp.url;
                    String lang = authResp.lang;
                    String country = authResp.country;
                    Logger.info("=======state===" + state);
                    Logger.info("=======url===" + url);
                    Logger.info("=======lang===" + lang);
                    Logger.info("=======country===" + country);
                    Intent intent = new Intent("weixin.login.success.action");
                    intent.putExtra("code",code);
                    intent.setPackage(getPackageName());
                    sendBroadcast(intent);
                    break;
                default:
                    ViewUtils.showToast(WXEntryActivity.this, "取消");
                    break;
            }
        }

		// Runs for every response type, including ones that neither branch handles.
		this.finish();
	}

}
