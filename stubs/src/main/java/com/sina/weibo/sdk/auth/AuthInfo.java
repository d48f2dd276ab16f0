// Stand-in for the Weibo SDK (AuthInfo) for this build; not Sina code.
package com.sina.weibo.sdk.auth;

import android.content.Context;

/** The app key an authorization is asked with (redirect URL and scope are not kept). */
public class AuthInfo {
    private final String appKey;

    public AuthInfo(Context context, String appKey, String redirectUrl, String scope) {
        this.appKey = appKey;
    }

    public String getAppKey() {
        return appKey;
    }
}
