/*
 * One click listener for the profile page that switches on the clicked view's id. Entries backed
 * by web pages look up their URL in the h5Url map of the chat manager's travel config and open it
 * with openH5Page. Entries that need an account check the account TokenStore and start the login
 * deep link for a result with request code 20 when no token is held. The other entries start deep
 * links directly, and many record a trackEvent name before acting.
 */
package com.telnetor.android.biz.my.fragment;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.telnetor.android.R;
import com.telnetor.android.app.CBKApplication;
import com.telnetor.android.core.BaseActivity;
import com.telnetor.android.prefs.TokenStore;
import com.telnetor.android.util.Logger;

import java.util.Map;

/**
 * 个人主页点击事件
 */
class MyFragmentClickListener implements View.OnClickListener {
    final MyFragment fragment;

    MyFragmentClickListener(MyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // Stays null when no travel config is loaded, and then every entry that reads this map
        // ignores the click.
        Map map = null;
        if (CBKApplication.getInstance().getChatManager().getTravelConfig() != null) {
            map = CBKApplication.getInstance().getChatManager().getTravelConfig().h5Url;
        }
        // Ids not listed in this switch fall through, and the click does nothing.
        switch (view.getId()) {
            case R.id.head_type:
                // Created on the first click and reused afterwards; it is an inner class of
                // MyFragment, hence fragment.new.
                if (fragment.applyDialog == null)
                    fragment.applyDialog = fragment.new ApplyDialog();
                fragment.trackEvent("my_apply");
                fragment.applyDialog.showDialog(view);
                break;

            case R.id.head_top_layout:
                BaseActivity activity = fragment.getBaseActivity();
                fragment.getBaseActivity();
                TokenStore tokenstore = (TokenStore) activity.getService("account");
                // Without a stored token the login screen opens for result code 20. With a token
                // the event is recorded and the user-info page opens.
                if (!tokenstore.hasToken()) {
                    fragment.startActivityForResult(new Intent("android.intent.action.VIEW", Uri.parse("telnetor://login")), 20);
                } else {
                    fragment.trackEvent("my_info");
                    fragment.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("telnetor://user_info")));
                }
                break;

            case R.id.head_grow_value:
                Logger.info("======head_grow_value===");
                if (map != null) {
                    // Unlike the other web entries, this one records no event and passes an empty
                    // title; a missing contributionUrl key hands null to openH5Page.
                    fragment.openH5Page((String) map.get("contributionUrl"), "");
                }
                break;

            case R.id.my_hongbao:
                if (map != null) {
                    fragment.trackEvent("my_hongbao");
                    fragment.openH5Page((String) map.get("myHongbao"), "我的红包");
                }
                break;

            case R.id.my_collect:
                BaseActivity activity1 = fragment.getBaseActivity();
                fragment.getBaseActivity();
                TokenStore tokenstore1 = (TokenStore) activity1.getService("account");
                // Same login gate as the profile header; with a token it opens the favourites deep
                // link.
                if (!tokenstore1.hasToken()) {
                    fragment.startActivityForResult(new Intent("android.intent.action.VIEW", Uri.parse("telnetor://login")), 20);
                } else {
                    android.content.Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("telnetor://myFavorites"));
                    fragment.trackEvent("my_favo_report");
                    fragment.startActivity(intent);
                }

                break;

            case R.id.head_image:
                // userInfo is filled in by UserInfoResponseListener, so until that reply arrives,
                // a click on the avatar does nothing.
                if (fragment.userInfo != null) {
                    String str = String.format("telnetor://authorInfo?authorName=%s",
                            new Object[]{fragment.userInfo.nickname});
                    android.content.Intent intent1 = new Intent("android.intent.action.VIEW", Uri.parse(str));
                    fragment.startActivity(intent1);
                }
                break;

            case R.id.my_jifen_layout:
                if (map != null) {
                    fragment.trackEvent("my_jinfen");
                    fragment.openH5Page((String) map.get("myJifen"), "我的积分");
                }
                break;

            case R.id.my_group_layout:
                // Same login gate, but with a token it calls openGroupChat on the fragment instead
                // of starting a deep link.
                TokenStore tokenstore2 = (TokenStore) fragment.getBaseActivity().getService("account");
                if (!tokenstore2.hasToken()) {
                    fragment.startActivityForResult(new Intent("android.intent.action.VIEW", Uri.parse("telnetor://login")), 20);
                } else {
                    fragment.openGroupChat();
                }
                break;

            case R.id.my_travel_layout:
                // There is no token check here, so this deep link opens whatever the account
                // state.
                Intent intent2 = new Intent("android.intent.action.VIEW", Uri.parse("telnetor://myTravelsSecond"));
                fragment.trackEvent("my_travel");
                fragment.startActivity(intent2);
                break;
            case R.id.my_free_travel:
                if (map != null) {
                    fragment.trackEvent("my_signup");
                    fragment.openH5Page((String) map.get("mySignUp"), "我的0元福利");
                }
                break;

            case R.id.my_activity_layout:
                if (map != null) {
                    fragment.trackEvent("my_jinfen");
                    fragment.openH5Page((String) map.get("myVerifications"), "我的活动码");
                }
                break;

            case R.id.my_order:
                if (map != null) {
                    fragment.trackEvent("my_order");
                    fragment.openH5Page((String) map.get("order"), "我的订单");
                }
                break;
            case R.id.my_setting:
                fragment.trackEvent("my_setting");
                fragment.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("telnetor://setting")));
                break;
        }
    }
}
