/*
 * Singleton bridge between the RongCloud IM kit and the app. init creates the one instance on the
 * application context and registers it as the kit's receive listener, so it must run before
 * getInstance returns anything. onConnected pushes the current user's nickname and avatar to the
 * server. Each incoming group message stores its sent time and a text summary in GroupPrefs, which
 * the message list reads for its rows, and then broadcasts telnetor.message.action.
 */
package com.telnetor.android.biz.message;

import android.content.Context;
import android.content.Intent;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.telnetor.android.app.ApiPaths;
import com.telnetor.android.app.CBKApplication;
import com.telnetor.android.biz.my.bean.UserInfoBean;
import com.telnetor.android.net.ApiStringRequest;
import com.telnetor.android.util.GroupPrefs;
import com.telnetor.android.util.Logger;
import com.eltevia.chat.GroupInvitationNotification;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.MessageContent;
import io.rong.message.RichContentMessage;
import io.rong.message.TextMessage;

import java.util.HashMap;
import java.util.Map;

/**
 * 融云会话事件：连接成功后把当前用户的昵称与头像同步到 IM 服务；收到群消息时记下时间与摘要
 * (GroupPrefs "&lt;groupId&gt;time" / "&lt;groupId&gt;message") 并广播 telnetor.message.action
 */
public final class RongCloudEvent implements RongIMClient.OnReceiveMessageListener {

    /**
     * Null until init runs; each call to init replaces it.
     */
    private static RongCloudEvent instance;
    private final Context context;

    private RongCloudEvent(Context context) {
        this.context = context;
    }

    public static void init(Context context) {
        // Using the application context keeps the static instance from holding on to an activity.
        instance = new RongCloudEvent(context.getApplicationContext());
        RongIM.setOnReceiveMessageListener(instance);
    }

    public static RongCloudEvent getInstance() {
        return instance;
    }

    public void onConnected() {
        syncUserInfo();
    }

    /**
     * Sends the logged-in user's nickname and avatar to the IM service; nothing without a user.
     */
    public void syncUserInfo() {
        UserInfoBean user = CBKApplication.getInstance().getChatManager().getUserInfo();
        if (user == null) {
            return;
        }
        Map<String, String> params = new HashMap<String, String>();
        // A missing nickname or icon is sent as an empty string rather than left out.
        params.put("nickname", user.nickname == null ? "" : user.nickname);
        params.put("icon", user.icon == null ? "" : user.icon);
        ApiStringRequest request = new ApiStringRequest(Request.Method.POST, ApiPaths.baseUrl + ApiPaths.refreshUserPath,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // The result is only logged; nothing is retried or shown to the user, and
                        // the same holds for the error callback below.
                        Logger.info("===refreshUser===" + response);
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Logger.info("===refreshUser error===" + error);
                    }
                });
        request.setParams(params);
        CBKApplication.getInstance().getRequestQueue().add(request);
    }

    /**
     * A group message: its time and summary are kept for the group list, then the app is told
     * (targetId, rongCloud = total unread).
     */
    @Override
    public void onReceived(RongIMClient.Message message, int left) {
        Logger.info("===onReceived===" + message.getTargetId());
        // Private chats and other conversation types are ignored: nothing is stored and nothing is
        // broadcast.
        if (message.getConversationType() != RongIMClient.ConversationType.GROUP) {
            return;
        }
        GroupPrefs groupPrefs = GroupPrefs.getInstance(context);
        // Keys are the group id plus a suffix, e.g. group g1 gives the keys g1time and g1message.
        groupPrefs.putLong2(message.getTargetId() + "time", message.getSentTime());
        groupPrefs.putString2(message.getTargetId() + "message", summary(message.getContent()));
        Intent intent = new Intent("telnetor.message.action");
        intent.putExtra("targetId", message.getTargetId());
        // 0 when the IM kit has no instance yet.
        intent.putExtra("rongCloud", RongIM.getInstance() == null ? 0 : RongIM.getInstance().getTotalUnreadCount());
        context.sendBroadcast(intent);
    }

    /**
     * Turns content into a one-line preview: a text message gives its body, rich content a fixed
     * label and an invitation its own message. Any other type, including null, gives an empty
     * string.
     */
    private static String summary(MessageContent content) {
        if (content instanceof TextMessage) {
            return ((TextMessage) content).getContent();
        }
        if (content instanceof RichContentMessage) {
            return "[图文消息]";
        }
        if (content instanceof GroupInvitationNotification) {
            return ((GroupInvitationNotification) content).getMessage();
        }
        return "";
    }
}
