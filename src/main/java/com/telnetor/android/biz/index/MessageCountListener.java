/*
 * Volley listener for IndexActivity's unread-message count request. It parses the body with the
 * activity's Gson through MessageCountTypeToken and stores the system and user counts in
 * GroupPrefs. When either count is above zero it broadcasts an intent. It then posts message 2 to
 * the activity's unreadHandler one second later. Malformed JSON or a non-200 code ends the chain
 * without storing, broadcasting or rescheduling.
 */
package com.telnetor.android.biz.index;

import android.content.Intent;

import com.android.volley.Response;
import com.telnetor.android.biz.message.bean.MessageCountBean;
import com.telnetor.android.biz.model.ResponseEntity;
import com.telnetor.android.util.GroupPrefs;
import com.telnetor.android.util.Logger;
import com.google.gson.JsonSyntaxException;

import java.net.HttpURLConnection;

class MessageCountListener implements Response.Listener {

    final IndexActivity activity;

    MessageCountListener(IndexActivity activity) {
        this.activity = activity;
    }

    /**
     * Receives the raw body as a String. onResponse casts to String before calling this, so the
     * request must deliver text.
     */
    public void handleResponse(String s) {
        Logger.info("=====response===" + s);
        try {

            ResponseEntity<MessageCountBean> entity = activity.gson.fromJson(s, (new MessageCountTypeToken(this)).getType());
            // Only a parsed entity with code 200 is used. A null entity, a null data field or any
            // other code skips prefs, broadcast and the delayed message alike.
            if (entity != null && entity.code == HttpURLConnection.HTTP_OK) {
                MessageCountBean countBean = entity.data;
                if (countBean != null) {
                    GroupPrefs.getInstance(activity.mContext).putInt2("sysCount", countBean.newSysMsgCount);
                    GroupPrefs.getInstance(activity.mContext).putInt2("userCount", countBean.newUserMsgCount);
                    Logger.info("====countBean.newSysMsgCount==" + countBean.newSysMsgCount);
                    Logger.info("====countBean.newUserMsgCount==" + countBean.newUserMsgCount);
                    // Example: counts 0 and 3 send the broadcast, while 0 and 0 do not. Both cases
                    // still reach the delayed message below.
                    if (countBean.newSysMsgCount >0 || countBean.newUserMsgCount > 0) {

                        Intent i = new Intent();
                        Logger.info("=======action===com.caibeike.refress.message==");
                        i.setAction("com.telnetor.refress.message");
                        activity.mContext.sendBroadcast(i);
                    }
                    activity.unreadHandler.sendEmptyMessageDelayed(2, 1000L);
                }
            }
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResponse(Object o) {
        this.handleResponse((String)o);
    }
}
