// Stand-in for the Weibo SDK (WeiboAuthListener) for this build; not Sina code.
package com.sina.weibo.sdk.auth;

import android.os.Bundle;

import com.sina.weibo.sdk.exception.WeiboException;

/** Answer of an authorization: onComplete gets the values Oauth2AccessToken.parseAccessToken reads. */
public interface WeiboAuthListener {
    void onComplete(Bundle values);

    void onCancel();

    void onWeiboException(WeiboException e);
}
