/*
 * Volley error callback that logs the error, then clears headName's text and gives it a fixed
 * hint. The text is cleared because a TextView shows its hint only while the text is empty.
 */
package com.telnetor.android.biz.my.fragment;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.telnetor.android.util.Logger;

/**
 * 获取用户信息失败
 */
class UserInfoErrorListener implements Response.ErrorListener {
    final MyFragment fragment;

    UserInfoErrorListener(MyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(VolleyError volleyerror) {
        Logger.info((new StringBuilder()).append("===volleyError===").append(volleyerror).toString());
        fragment.headName.setHint("\u767B\u5F55\u5931\u8D25");
        fragment.headName.setText("");
    }
}
