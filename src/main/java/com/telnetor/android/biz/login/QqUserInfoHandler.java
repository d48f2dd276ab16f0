/*
 * Shows the QQ nickname and avatar on the login input screen. It reads a profile JSONObject from
 * message what 0, sets the nickname view and starts an image load that LogoImageListener finishes.
 */
package com.telnetor.android.biz.login;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.telnetor.android.image.ImageLoaderManager;
import com.telnetor.android.util.Logger;

import org.json.JSONException;
import org.json.JSONObject;

class QqUserInfoHandler extends Handler {
    final LoginInputActivity activity;

    QqUserInfoHandler(LoginInputActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 0) {
            JSONObject response = (JSONObject) msg.obj;
            Logger.info("=====response==" + response);
            // Profiles without a nickname change nothing, so the views keep their earlier state.
            if (response.has("nickname")) {
                try {
                    activity.nicknameView.setVisibility(View.VISIBLE);
                    activity.nicknameView.setText(response.getString("nickname"));
                    // getString throws JSONException when figureurl_qq_2 is missing. The catch
                    // below then skips the avatar, but the nickname already set stays.
                    String logoUrl = response.getString("figureurl_qq_2");
                    Logger.info("=====logoUrl ===" + logoUrl);
                    // An empty URL skips the image request and leaves the logo view hidden.
                    if (!TextUtils.isEmpty(logoUrl)) {
                        ImageLoaderManager.getInstance().getImageLoader()
                                .get(logoUrl, new LogoImageListener(this));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
