/*
 * Receives payment results that WeChat returns. The intent goes to the shared API, which calls
 * onResp, and a pay result is rebroadcast within this app's package with its error code and a
 * status text before the screen closes.
 */
package com.telnetor.android.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;

import com.telnetor.android.R;
import com.telnetor.android.util.Logger;
import com.tencent.mm.sdk.constants.ConstantsAPI;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

	private IWXAPI api;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.setContentView(R.layout.layout_splash);
		api = WXApiHelper.getApi(this);
		api.handleIntent(getIntent(), this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Replacing the stored intent keeps getIntent in step with the new delivery when the
		// activity is reused.
		setIntent(intent);
		api.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
	}

    private static final String WEIXIN_PAY_RESULT_ACTION="weixin.pay.result.action";
	@Override
	public void onResp(BaseResp resp) {
        Logger.info("=====resp.gettype()====" + resp.getType());
		if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
			Logger.info("========onPayFinish  ===" + resp.errCode);
			Logger.info("========onPayFinish  ===" + resp.errStr);
			String errStr="";
			// Codes other than success, cancel and general error leave the status text empty; the
			// raw code is still sent.
			switch (resp.errCode){
				case BaseResp.ErrCode.ERR_OK:
                    errStr="支付成功";
					break;
				case BaseResp.ErrCode.ERR_USER_CANCEL:
					errStr="取消支付";
					break;
				case BaseResp.ErrCode.ERR_COMM:
					errStr="支付失败";
					break;
			}
			Intent intent=new Intent(WEIXIN_PAY_RESULT_ACTION);
			intent.putExtra("errcode",resp.errCode);
			intent.putExtra("errStr",errStr);
			intent.setPackage(getPackageName());
			sendBroadcast(intent);
		}
		// Finishes for any response type, so the blank splash screen does not stay open.
		this.finish();
	}
}
