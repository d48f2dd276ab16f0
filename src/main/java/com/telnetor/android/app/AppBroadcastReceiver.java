/*
 * Reacts to three app broadcasts that drive the RongIM session. The login action fetches a fresh
 * token. The connection action reuses the token cached under "rong_im_token", or fetches one when
 * none is cached. The logout action tears the session down and deletes the cached token.
 */
package com.telnetor.android.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.telnetor.android.util.GroupPrefs;
import com.telnetor.android.util.Logger;
import com.telnetor.android.util.PreferenceStore;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

class AppBroadcastReceiver extends BroadcastReceiver {

    final CBKApplication application;

    AppBroadcastReceiver(CBKApplication application) {
        this.application = application;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        Logger.info("=======action====" + action);
        // The three action checks are separate ifs rather than else-ifs, but each action string
        // matches at most one of them.
        if (TextUtils.equals(action, "com.telnetor.android.login")) {
            application.fetchRongToken();
        }
        if (TextUtils.equals(action, "com.telnetor.android.connection.rong")) {
            String token = PreferenceStore.getInstance(application).getString("rong_im_token", "");
            Logger.info("======TOKEN===" + (TextUtils.isEmpty(token) ? "empty" : "present"));
            if (!TextUtils.isEmpty(token)) {
                application.connectRongIM(token);
            } else {
                // Empty covers both a missing key and a removed token, so either case falls back
                // to a network fetch.
                application.fetchRongToken();
            }
        }
        if (action.equals("com.telnetor.android.logout")) {
            if (RongIM.getInstance() != null) {
                GroupPrefs.getInstance(application).clear2();
                RongIM.getInstance().clearConversations(RongIMClient.ConversationType.GROUP);
                RongIM.getInstance().disconnect(false);
            }

            // This runs even when RongIM has no instance, so the next connection broadcast always
            // fetches a new token.
            PreferenceStore.getInstance(application).remove2("rong_im_token");
        }

    }
}
