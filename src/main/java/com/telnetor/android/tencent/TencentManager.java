/*
 * Keeps one shared Tencent SDK instance. getInstance creates it from the stored app ID and the
 * first context it receives, and later calls return that same object, ignoring their context.
 */
package com.telnetor.android.tencent;

import android.content.Context;

import com.tencent.tauth.Tencent;

/**
 * 腾讯 SDK 实例管理
 *
 * @ClassName: TencentManager
 */

public class TencentManager {

    private static String appId="YOUR_QQ_APP_ID";

    /**
     * Public and static, so other code can read or replace it; getInstance creates a new one only
     * while it is null.
     */
    public static Tencent instance;

    public static Tencent getInstance(Context context){
        if(instance==null){
            instance=Tencent.createInstance(appId, context);
        }
        return  instance;
    }


}
