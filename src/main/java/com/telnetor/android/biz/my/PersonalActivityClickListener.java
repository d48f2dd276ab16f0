/*
 * Routes clicks on the personal page to their destinations by view id. The h5Url map from the
 * application's travel config supplies the web pages that are opened through openUrl, each looked
 * up by its own key. Travels, favorites, settings and user info open through VIEW intents on
 * custom URIs. The favorites and user info paths first check the account token store. When no
 * token is present, they start login for a result and return early.
 */
package com.telnetor.android.biz.my;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.telnetor.android.R;
import com.telnetor.android.app.CBKApplication;
import com.telnetor.android.prefs.TokenStore;
import com.telnetor.android.util.ViewUtils;

import java.util.Map;

final class PersonalActivityClickListener implements
        android.view.View.OnClickListener {

    @Override
    public void onClick(View v) {
        // url stays null when no travel config is loaded, and each web-page case then does
        // nothing.
        Map<String, String> url = null;
        if(CBKApplication.getInstance().getChatManager().getTravelConfig() != null){
            url = CBKApplication.getInstance().getChatManager().getTravelConfig().h5Url;
        }
        Intent intent;
        switch (v.getId()) {
        case R.id.lfib_navigation_bar_left:
            activity.onBackPressed();
            break;
        case R.id.my_jifen:
            if (url != null) {
                activity.openUrl(url.get("myJifen"), "我的积分");
            }
            break;
        case R.id.my_hongbao:
            if (url != null) {
                activity.openUrl(url.get("myHongbao"), "我的红包");
            }
            break;
        case R.id.my_free_travel:
            if (url != null) {
                activity.openUrl(url.get("mySignUp"), "我的报名");
            }
            break;
        case R.id.my_order:
            if (url != null) {
                activity.openUrl(url.get("order"), "我的订单");
            }
            break;
        case R.id.my_travel:
            // The profile's travels are attached only when a profile exists and the list is
            // non-empty; otherwise the screen opens with no extra.
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse("telnetor://myTravels"));
            if (activity.userProfile!= null && activity.userProfile.travels != null && activity.userProfile.travels.size() > 0) {
                intent.putParcelableArrayListExtra("collections", activity.userProfile.travels);
            }
            activity.startActivity(intent);
            break;
        case R.id.my_collect:
            // Without a token, login starts with request code 20 and a toast asks the user to log
            // in, and the return skips the favorites screen.
            TokenStore store = (TokenStore) activity.getService("account");
            if(!store.hasToken()){
                activity.startActivityForResult(new Intent(Intent.ACTION_VIEW, Uri.parse("telnetor://login")),private_collect);
                ViewUtils.showToast(activity, "请先登录");
                return;
            }
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse("telnetor://myFavorites"));
            // Travel and shop favorites go in separate extras, each attached only when it is
            // present and non-empty.
            if (activity.userProfile!= null && activity.userProfile.travelFavorites != null && activity.userProfile.travelFavorites.size() > 0) {
                intent.putParcelableArrayListExtra("travels", activity.userProfile.travelFavorites);
            }
            if (activity.userProfile != null && activity.userProfile.shopFavorites != null && activity.userProfile.shopFavorites.size() > 0) {
                intent.putParcelableArrayListExtra("shops", activity.userProfile.shopFavorites);
            }
            activity.startActivity(intent);
            break;
        case R.id.my_setting:
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("telnetor://setting")));
            break;
            
        case R.id.head_top_layout:
            TokenStore account = (TokenStore) activity.getService("account");
            // This is the same token check as for favorites, so only a user with a token reaches
            // the user info screen.
            if(!account.hasToken()){
                activity.startActivityForResult(new Intent(Intent.ACTION_VIEW, Uri.parse("telnetor://login")),private_collect);
                ViewUtils.showToast(activity, "请先登录");
                return;
            }
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("telnetor://user_info")));
            break;
        case R.id.head_type:
            // The apply dialog is created on the first tap as an inner instance of the activity
            // and reused after that, and each time it is shown with the tapped view.
            if (activity.applyDialog == null) {
                activity.applyDialog = activity.new ApplyDialog();
            }
            activity.applyDialog.show(v);
            break;
        default:
            break;
        }
    }

    PersonalActivityClickListener(PersonalActivity activity) {
        this.activity = activity;
    }

    final PersonalActivity activity;
    /**
     * Request code for the login screen, used by both the favorites and the header paths.
     */
    private static final int private_collect = 20;
}
