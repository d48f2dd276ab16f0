/*
 * Handles the WeChat authorization broadcast for LoginsActivity. When the success action arrives,
 * it writes the returned code into the weixin_code field, shows the loading view over the
 * ViewPager and posts the code as a "wechat" third-party login.
 */
package com.telnetor.android.biz.login;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.EditText;

import com.telnetor.android.R;
import com.telnetor.android.biz.login.bean.WeixinCodeBean;
import com.telnetor.android.util.Logger;
import com.telnetor.android.util.ViewUtils;

class WeixinLoginReceiver extends BroadcastReceiver {

    final LoginsActivity activity;

    WeixinLoginReceiver(LoginsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Any other action is ignored.
        if (TextUtils.equals("weixin.login.success.action", intent.getAction())) {
            String code = intent.getStringExtra("code");
            Logger.info("======code===");
            // The view is looked up on each broadcast, so the activity's layout must contain
            // weixin_code by then.
            EditText weixinCode = (EditText) ViewUtils.findViewById(activity, R.id.weixin_code);
            weixinCode.setText(code);
            WeixinCodeBean weixinCodeBean = new WeixinCodeBean();
            weixinCodeBean.code = code;
            // The isShowing check keeps the loading view from being shown twice when broadcasts
            // repeat.
            if (activity.loadingView() != null && !activity.loadingView().isShowing()) {
                activity.loadingView().show(activity.viewPager);
            }
            // The body is the WeixinCodeBean serialized with the activity's Gson, with its code
            // field set above.
            activity.postThirdPartyLogin("wechat", activity.gson.toJson(weixinCodeBean));
        }
    }
}
