/*
 * Creates and registers the shared WeChat API handle whenever this receiver gets a broadcast.
 */
package com.telnetor.android.wxapi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class WXStartReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		WXApiHelper.init(context);
	}

}
