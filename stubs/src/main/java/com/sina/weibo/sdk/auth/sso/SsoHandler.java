// Stand-in for the Weibo SDK (SsoHandler) for this build; not Sina code.
package com.sina.weibo.sdk.auth.sso;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.WeiboAuthListener;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Weibo authorization. There is no Weibo app: authorize completes on the main looper with the
 * Weibo account a test set with {@link #signIn} (values uid, access_token, expires_in), and answers
 * onCancel when none is set. An answer that comes back as an activity result (request code 32973)
 * is read by authorizeCallBack. Access tokens handed out here are the ones the open API
 * (AsyncWeiboRunner) answers for.
 */
public class SsoHandler {
    public static final int REQUEST_CODE_SSO_AUTH = 32973;
    private static final String EXPIRES_IN_SECONDS = "157679999";
    private static volatile String[] account;
    private static final Map<String, String[]> ISSUED = new ConcurrentHashMap<String, String[]>();

    private final Activity activity;
    private final AuthInfo authInfo;
    private WeiboAuthListener listener;

    public SsoHandler(Activity activity, AuthInfo authInfo) {
        this.activity = activity;
        this.authInfo = authInfo;
    }

    /** The Weibo account authorization completes with (a test's call). */
    public static void signIn(String uid, String screenName, String avatarUrl) {
        account = new String[]{uid, screenName, avatarUrl};
    }

    /** No account: authorization answers onCancel. */
    public static void signOut() {
        account = null;
    }

    /** The Weibo server's side: {uid, screen_name, avatar} of the account a token was handed to, or null. */
    public static String[] accountFor(String accessToken) {
        return accessToken == null ? null : ISSUED.get(accessToken);
    }

    public void authorize(final WeiboAuthListener listener) {
        this.listener = listener;
        final String[] a = account;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (a == null) {
                    listener.onCancel();
                    return;
                }
                String token = "2.00" + UUID.randomUUID().toString().replace("-", "");
                ISSUED.put(token, a);
                Bundle values = new Bundle();
                values.putString("uid", a[0]);
                values.putString("access_token", token);
                values.putString("expires_in", EXPIRES_IN_SECONDS);
                listener.onComplete(values);
            }
        });
    }

    /** Reads an authorization answer delivered as the result of request 32973. */
    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CODE_SSO_AUTH || listener == null) {
            return;
        }
        Bundle values = data == null ? null : data.getExtras();
        if (resultCode == Activity.RESULT_OK && values != null && values.getString("access_token") != null) {
            listener.onComplete(values);
        } else {
            // Any other answer, including one that carries an error, ends in onCancel; the Weibo
            // SDK reports such errors through onWeiboException, which this stub never calls.
            listener.onCancel();
        }
    }
}
