/*
 * Applies the server picked in the dialog built by ProfileMenuFragment.showServerDialog, mapping
 * the row position to an entry in the fragment's servers list.
 */
package com.telnetor.android.biz.usercenter.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.telnetor.android.app.ApiPaths;
import com.telnetor.android.util.Logger;
import com.telnetor.android.util.ServerConfig;

class ServerSelectListener implements AdapterView.OnItemClickListener {
    final ProfileMenuFragment fragment;

    ServerSelectListener(final  ProfileMenuFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Logger.info("====position===" + position);
        if (!fragment.servers.isEmpty()) {
            Logger.info("=====servers.get(position).type===" + fragment.servers.get(position).type);
            // Only a change of environment acts: the new one is stored, the user is logged out
            // with it, and ApiPaths.baseUrl is then reread so later requests use the new server.
            // Picking the current environment just closes the dialog.
            if (ServerConfig.getInstance().getEnvironment() != fragment.servers.get(position).type) {
                ServerConfig.getInstance().setEnvironment(fragment.servers.get(position).type);
                fragment.logout(fragment.servers.get(position).type);
                ApiPaths.baseUrl = ServerConfig.getInstance().getBaseUrl();
            }
        }
        fragment.serverDialog.dismiss();

    }
}
