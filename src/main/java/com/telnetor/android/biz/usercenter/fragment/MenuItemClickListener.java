/*
 * Handles taps on the profile menu list by reading the tapped row's schema from the shared
 * menuItems list, which buildMenuItems fills. Positions 0 to 2 are then reported to MobclickAgent
 * under home_menu.
 */
package com.telnetor.android.biz.usercenter.fragment;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

import com.umeng.analytics.MobclickAgent;

class MenuItemClickListener implements AdapterView.OnItemClickListener {

    final ProfileMenuFragment fragment;

    MenuItemClickListener(ProfileMenuFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A schema equal to edit, ignoring case, opens the server picker and leaves the menu open.
        // Every other schema is launched as a deep link, and the menu closes 500 ms later.
        if ("edit".equalsIgnoreCase(ProfileMenuFragment.menuItems.get
                (position).get("schema").toString())) {
            fragment.showServerDialog();
        } else {
            fragment.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(ProfileMenuFragment.menuItems
                    .get(position).get("schema").toString())));
            fragment.refreshHandler.sendEmptyMessageDelayed(0, 500);
        }
        switch (position) {
            case 0:
                MobclickAgent.onEvent(fragment.getBaseActivity(), "home_menu", "精选");
                break;
            case 1:
                MobclickAgent.onEvent(fragment.getBaseActivity(), "home_menu", "我的");
                break;
            case 2:
                MobclickAgent.onEvent(fragment.getBaseActivity(), "home_menu", "意见反馈");
                break;
        }
    }
}
