// Stand-in for the QQ Connect SDK (UserInfo) for this build; not Tencent code.
package com.tencent.connect;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import org.json.JSONException;
import org.json.JSONObject;

/** The signed-in QQ user's profile (nickname, figureurl_qq_1/2), answered on the main looper. */
public class UserInfo {
    private final QQToken token;

    public UserInfo(Context context, QQToken token) {
        this.token = token;
    }

    /** onComplete({ret:0, msg, nickname, figureurl_qq_1, figureurl_qq_2}) for a session Tencent handed out, else onError. */
    public void getUserInfo(final IUiListener listener) {
        final JSONObject profile = Tencent.profileFor(token);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (profile == null) {
                    listener.onError(new UiError(-1, "token invalid", "the session was not handed out by QQ"));
                    return;
                }
                try {
                    // Only these fields are answered here, while the QQ server's answer also
                    // carries others, such as gender.
                    JSONObject answer = new JSONObject();
                    answer.put("ret", 0);
                    answer.put("msg", "");
                    answer.put("nickname", profile.getString("nickname"));
                    answer.put("figureurl_qq_1", profile.optString("figureurl_qq_1"));
                    answer.put("figureurl_qq_2", profile.optString("figureurl_qq_2"));
                    listener.onComplete(answer);
                } catch (JSONException e) {
                    listener.onError(new UiError(-1, e.getMessage(), null));
                }
            }
        });
    }
}
