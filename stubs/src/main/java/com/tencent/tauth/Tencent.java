// Stand-in for the QQ Connect SDK (Tencent) for this build; not Tencent code.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQToken;
import com.tencent.open.utils.Global;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * QQ sign-in. There is no QQ app: login completes (on the main looper) with the QQ account a test
 * set with {@link #signIn}, answering {access_token, expires_in, openid} and keeping the session;
 * with no account set it answers onCancel. The access tokens it hands out are the ones
 * com.tencent.connect.UserInfo answers for.
 */
public class Tencent {
    private static final long EXPIRES_IN_SECONDS = 7776000L;
    private static volatile JSONObject account;
    private static final Map<String, JSONObject> ISSUED = new ConcurrentHashMap<String, JSONObject>();

    private final QQToken token;

    private Tencent(String appId) {
        this.token = new QQToken(appId);
    }

    public static Tencent createInstance(String appId, Context context) {
        Global.setContext(context.getApplicationContext() != null ? context.getApplicationContext() : context);
        return new Tencent(appId);
    }

    /** The QQ account sign-in completes with (a test's call): its openid and its profile. */
    public static void signIn(String openId, String nickname, String figureUrl) {
        try {
            JSONObject a = new JSONObject();
            a.put("openid", openId);
            a.put("nickname", nickname);
            a.put("figureurl_qq_1", figureUrl);
            a.put("figureurl_qq_2", figureUrl);
            account = a;
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /** No account: sign-in answers onCancel. */
    public static void signOut() {
        account = null;
    }

    /** The QQ server's side: the profile of the account an access token was handed to, or null. */
    public static JSONObject profileFor(QQToken token) {
        JSONObject a = token == null || token.getAccessToken() == null ? null : ISSUED.get(token.getAccessToken());
        return a != null && token.isSessionValid() && a.optString("openid").equals(token.getOpenId()) ? a : null;
    }

    /**
     * The activity and scope are ignored here, while the SDK shows QQ's authorization screen
     * asking for the permissions named in scope.
     */
    public void login(Activity activity, String scope, final IUiListener listener) {
        final JSONObject a = account;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (a == null) {
                    listener.onCancel();
                    return;
                }
                try {
                    String accessToken = UUID.randomUUID().toString().replace("-", "").toUpperCase();
                    ISSUED.put(accessToken, a);
                    JSONObject answer = new JSONObject();
                    answer.put("ret", 0);
                    answer.put("openid", a.getString("openid"));
                    answer.put("access_token", accessToken);
                    answer.put("expires_in", String.valueOf(EXPIRES_IN_SECONDS));
                    token.setAccessToken(accessToken, String.valueOf(EXPIRES_IN_SECONDS));
                    token.setOpenId(a.getString("openid"));
                    listener.onComplete(answer);
                } catch (JSONException e) {
                    listener.onError(new UiError(-1, e.getMessage(), null));
                }
            }
        });
    }

    public void logout(Context context) {
        token.setAccessToken(null, "0");
        token.setOpenId(null);
    }

    public boolean isSessionValid() {
        return token.isSessionValid();
    }

    public QQToken getQQToken() {
        return token;
    }

    public void setAccessToken(String accessToken, String expiresIn) {
        token.setAccessToken(accessToken, expiresIn);
    }

    public void setOpenId(String openId) {
        token.setOpenId(openId);
    }
}
