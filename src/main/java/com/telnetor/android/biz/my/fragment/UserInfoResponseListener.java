/*
 * Volley success callback that parses the raw reply string into a ResponseEntity of UserInfoBean.
 * A non-200 code shows the server message as a toast. A 200 reply stores the user info on the
 * fragment and in the chat manager, then sends message 0 to the fragment's handler.
 */
package com.telnetor.android.biz.my.fragment;

import com.android.volley.Response;
import com.telnetor.android.app.CBKApplication;
import com.telnetor.android.biz.model.ResponseEntity;
import com.telnetor.android.biz.my.bean.UserInfoBean;
import com.telnetor.android.util.Logger;
import com.telnetor.android.util.ViewUtils;

/**
 * 获取用户信息响应
 */
class UserInfoResponseListener implements Response.Listener {
    final MyFragment fragment;

    UserInfoResponseListener(MyFragment fragment) {
        this.fragment = fragment;
    }

    public void parseUserInfo(String s) {
        Logger.info("=====response===" + s);
        ResponseEntity responseentity = fragment.gson.fromJson(s,
                (new UserInfoTypeToken(this)).getType());
        // When Gson returns null, both branches are skipped and nothing changes.
        if (responseentity != null && ((ResponseEntity) responseentity).code != 200)
            ViewUtils.showToast(fragment.activity, (new StringBuilder()).append("")
                    .append(((ResponseEntity) responseentity).message).toString());
        else if (responseentity != null) {
            // This is assigned even when data is null, which clears any earlier user info but
            // sends no refresh message.
            fragment.userInfo = (UserInfoBean) ((ResponseEntity) responseentity).data;
            if (fragment.userInfo != null) {
                CBKApplication.getInstance().getChatManager().setUserInfo(fragment.userInfo);
                fragment.handler.sendEmptyMessage(0);
            }
        }
    }

    @Override
    public void onResponse(Object obj) {
        // The listener is a raw type, so the response is cast to String; the request must deliver
        // a String or this throws.
        parseUserInfo((String) obj);
    }
}
