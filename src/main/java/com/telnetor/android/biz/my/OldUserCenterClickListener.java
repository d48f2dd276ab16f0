package com.telnetor.android.biz.my;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.telnetor.android.R;
import com.telnetor.android.prefs.TokenStore;
import com.telnetor.android.util.Logger;

import java.util.HashMap;

class OldUserCenterClickListener implements View.OnClickListener {
    final OldUserCenterActivity activity;

    OldUserCenterClickListener(OldUserCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.lfib_navigation_bar_left:
                activity.onBackPressed();
                return;
            case R.id.http_result_cancel:
                activity.loadingDialog.dismiss();
                return;
            case R.id.http_result_ok:
                if (!((TokenStore) activity.getService("account")).hasToken()) {
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("telnetor://login")));
                } else {
                    activity.followUser(activity.followStatus);
                }
                activity.loadingDialog.dismiss();
                return;
            // toggle the follow
            case R.id.user_follow:
                // Reports a "ta_focus" analytics event with the current followStatus before the
                // login check, so clicks by logged-out users are counted too.
                HashMap<String, String> map = new HashMap<>();
                map.put("type", activity.followStatus);
                activity.uMengOnEvent("ta_focus", map);
                Logger.info("====((AccountService)getService(ACCOUNT_SERVICE)).hasLogin()==" + ((TokenStore) activity.getService("account")).hasToken());
                if (!((TokenStore) activity.getService("account")).hasToken()) {
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("telnetor://login")));
                    return;
                }
                // Both branches send the same followStatus; only status "0" also disables the
                // button, which FollowResponseListener re-enables when the reply arrives.
                if (TextUtils.equals("0", activity.followStatus)) {
                    activity.followUser(activity.followStatus);
                    // Followed
                    activity.followButton.setEnabled(false);
                } else {
                    // Remove
                    activity.followUser(activity.followStatus);
                }
                return;
            case R.id.user_group:
                if (!((TokenStore) activity.getService("account")).hasToken()) {
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("telnetor://login")));
                    return;
                }
                // No request is sent while groupBean is still null; this case then falls into
                // default and breaks.
                if (activity.groupBean != null) {
                    activity.joinGroup(activity.groupBean);
                }
            default:
                break;
        }
    }
}
