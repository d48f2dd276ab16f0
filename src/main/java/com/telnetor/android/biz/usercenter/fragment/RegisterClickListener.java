/*
 * Handles the register link: it schedules the menu to close and starts the registration screen for
 * a result with request code 8. ProfileMenuFragment.onActivityResult matches that code to continue
 * to the password step.
 */
package com.telnetor.android.biz.usercenter.fragment;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class RegisterClickListener implements View.OnClickListener {

    final ProfileMenuFragment fragment;

    RegisterClickListener(final ProfileMenuFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.refreshHandler.sendEmptyMessageDelayed(0, 500);
        fragment.startActivityForResult(new Intent(Intent.ACTION_VIEW, Uri.parse
                ("telnetor://register?type=0")), 8);
    }
}
