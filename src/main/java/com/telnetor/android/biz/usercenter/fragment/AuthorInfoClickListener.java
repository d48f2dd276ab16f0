/*
 * Handles a tap on the signed-in header of the profile menu by scheduling the menu to close and
 * opening a profile page as an ACTION_VIEW deep link chosen from the current user's fields.
 */
package com.telnetor.android.biz.usercenter.fragment;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

class AuthorInfoClickListener implements View.OnClickListener {
    final ProfileMenuFragment fragment;

    AuthorInfoClickListener(ProfileMenuFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.refreshHandler.sendEmptyMessageDelayed(0, 500);
        String schema = "telnetor://myInfo";
        // A titleLevel or applyStatus of 1 selects the author page instead of the own-info page.
        // The nickname is appended only when it is non-empty, so nickname X gives the author link
        // with ?authorName=X.
        if (fragment.userInfo.titleLevel == 1 || fragment.userInfo.applyStatus == 1) {
            schema = "telnetor://authorInfo";
            if (!TextUtils.isEmpty(fragment.userInfo.nickname)) {
                schema = String.format("%s?authorName=%s", "telnetor://authorInfo", fragment.userInfo.nickname);
            }

        }
        fragment.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(schema)));
    }
}
