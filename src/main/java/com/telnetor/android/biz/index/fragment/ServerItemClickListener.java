/*
 * Applies a server picked in IndexHomeFragment's server dialog. When the chosen environment
 * differs from the current one, it sets it in ServerConfig, logs out through the fragment, and
 * updates the ApiPaths base URL and cookie domain, saving that domain as "web_cookie_url". The
 * dialog is dismissed in every case.
 */
package com.telnetor.android.biz.index.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.telnetor.android.app.ApiPaths;
import com.telnetor.android.util.Logger;
import com.telnetor.android.util.PreferenceStore;
import com.telnetor.android.util.ServerConfig;

class ServerItemClickListener implements AdapterView.OnItemClickListener {
    private final IndexHomeFragment fragment;

    ServerItemClickListener(IndexHomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Logger.info("====position===" + position);
        // The position indexes servers directly, which relies on showServerDialog building the
        // list and the adapter in the same order.
        if (!fragment.servers.isEmpty()) {
            Logger.info("=====servers.get(position).type===" + fragment.servers.get(position).type);
            // Picking the environment already in use changes nothing and skips the logout.
            if (ServerConfig.getInstance().getEnvironment() != fragment.servers.get(position).type) {
                ServerConfig.getInstance().setEnvironment(fragment.servers.get(position).type);
                fragment.logout(fragment.servers.get(position).type);
                // Read after setEnvironment, so the base URL matches the new choice.
                ApiPaths.baseUrl = ServerConfig.getInstance().getBaseUrl();
                // The domain depends only on position: the first entry gets one value, and any
                // other entry gets the second.
                if (position == 0) {
                    ApiPaths.domain = ".app.example";
                } else {
                    ApiPaths.domain = "203.0.113.10";
                }
                PreferenceStore.getInstance(fragment.activity).putString3("web_cookie_url", ApiPaths.domain);
            }
        }
        ;
        fragment.serverDialog.dismiss();
    }
}
