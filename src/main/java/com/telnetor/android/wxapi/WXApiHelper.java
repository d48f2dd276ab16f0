/*
 * Holds one process-wide WeChat API handle, created lazily from the application context and
 * registered with APP_ID on first use; init and getApi share that same lazy path.
 */
package com.telnetor.android.wxapi;

import android.content.Context;
import android.util.Log;

import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class WXApiHelper {

    public static final String logTag = WXApiHelper.class.getSimpleName();

    /** 微信开放平台的应用id */
    public static final String APP_ID = "YOUR_WEIXIN_APP_ID";

    private static IWXAPI api = null;

    public static WXApiCallback listener= null;

    private WXApiHelper() {
    }

    public static IWXAPI getApi(Context context) {
        if (api == null) {
            // A null context before the handle exists yields null, so callers must check the
            // result.
            if (context == null) {
                return null;
            }
            api = WXAPIFactory.createWXAPI(context.getApplicationContext(),
                    APP_ID);
            if (!api.registerApp(APP_ID)) {
                Log.e(logTag, "register wxapi fail");
            }
        }
        return api;
    }

    public static void init(Context context) {
        getApi(context);
    }

    public interface WXApiCallback {
    }
}
