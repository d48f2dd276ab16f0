/*
 * Handles the login link in the logged-out header. It schedules the menu to close in 500 ms and
 * opens the login screen through an ACTION_VIEW deep link.
 */
package com.telnetor.android.biz.usercenter.fragment;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class LoginClickListener implements View.OnClickListener {


    final ProfileMenuFragment fragment;

    LoginClickListener(ProfileMenuFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.refreshHandler.sendEmptyMessageDelayed(0, 500);
        fragment.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("telnetor://login")));
    }
}
