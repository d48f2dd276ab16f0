/*
 * Closes the home screen's side menu whenever any message arrives. The profile listeners post a
 * delayed empty message, so the menu shuts 500 ms after a tap. The host activity must be a
 * HomeActivity.
 */
package com.telnetor.android.biz.usercenter.fragment;

import android.os.Handler;
import android.os.Message;

import com.telnetor.android.app.home.HomeActivity;

class HomeRefreshHandler extends Handler {
    final ProfileMenuFragment fragment;

    HomeRefreshHandler(final ProfileMenuFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        ((HomeActivity) fragment.getBaseActivity()).closeMenu();
    }
}
