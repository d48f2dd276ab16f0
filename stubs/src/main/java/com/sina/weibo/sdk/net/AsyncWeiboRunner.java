// Stand-in for the Weibo SDK (AsyncWeiboRunner) for this build; not Sina code.
package com.sina.weibo.sdk.net;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.exception.WeiboException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Runs open-API calls. There is no Weibo server: the stand-in answers users/show.json (on the main
 * looper) for an access_token that SsoHandler handed out and the uid it was handed to; anything else
 * ends in onWeiboException with a JSON error body.
 */
public class AsyncWeiboRunner {
    private static final String USERS_SHOW = "https://api.weibo.com/2/users/show.json";

    public AsyncWeiboRunner(Context context) {
    }

    /**
     * httpMethod is ignored here, while the SDK sends the request to the server with that HTTP
     * method.
     */
    public void requestAsync(final String url, final WeiboParameters params, String httpMethod,
            final RequestListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                String[] a = SsoHandler.accountFor(params.get("access_token"));
                try {
                    if (!USERS_SHOW.equals(url)) {
                        listener.onWeiboException(new WeiboException(error("no such API", url)));
                    } else if (a == null || !a[0].equals(params.get("uid"))) {
                        listener.onWeiboException(new WeiboException(error("invalid access_token", url)));
                    } else {
                        JSONObject user = new JSONObject();
                        user.put("id", Long.parseLong(a[0]));
                        user.put("idstr", a[0]);
                        user.put("screen_name", a[1]);
                        user.put("name", a[1]);
                        user.put("profile_image_url", a[2]);
                        user.put("avatar_large", a[2]);
                        listener.onComplete(user.toString());
                    }
                } catch (JSONException e) {
                    listener.onWeiboException(new WeiboException(e.getMessage()));
                }
            }
        });
    }

    private static String error(String message, String url) throws JSONException {
        JSONObject e = new JSONObject();
        e.put("error", message);
        e.put("error_code", "-1");
        e.put("request", url.replaceFirst("^https://api.weibo.com", ""));
        return e.toString();
    }
}
