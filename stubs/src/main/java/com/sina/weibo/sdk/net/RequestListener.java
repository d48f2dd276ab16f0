// Stand-in for the Weibo SDK (RequestListener) for this build; not Sina code.
package com.sina.weibo.sdk.net;

import com.sina.weibo.sdk.exception.WeiboException;

/** Answer of an open-API call: the response body, or the failure. */
public interface RequestListener {
    void onComplete(String response);

    void onWeiboException(WeiboException e);
}
