// Stand-in for the WeChat SDK (IWXAPI) for this build; not Tencent code.
package com.tencent.mm.sdk.openapi;

import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;

/** The app's handle on WeChat, made by WXAPIFactory.createWXAPI. */
public interface IWXAPI {
    boolean registerApp(String appId);

    boolean isWXAppInstalled();

    /** Hands the request to WeChat; its answer later reaches the app's entry activity. */
    boolean sendReq(BaseReq req);

    /** Reads an answer WeChat handed to an entry activity and gives it to handler; false if the intent holds none. */
    boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}
