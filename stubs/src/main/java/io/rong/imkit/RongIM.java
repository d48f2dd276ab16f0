// Stand-in for the Rong IM SDK (RongIM) for this build; not Rong code.
package io.rong.imkit;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import io.rong.imlib.AnnotationNotFoundException;
import io.rong.imlib.ChatServer;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.MessageContent;

/**
 * Entry point of the IM kit. The server is io.rong.imlib.ChatServer in this process: the API
 * stand-in calls {@link #acceptToken} when it issues a token, and {@link #connect} accepts exactly
 * those tokens. getInstance() is null until a connect succeeds and again after disconnect (or a new
 * init), which is how the app tells whether it is connected.
 */
public class RongIM {

    /** Names and avatars for user ids, asked by the conversation view. */
    public interface GetUserInfoProvider {
        RongIMClient.UserInfo getUserInfo(String userId);
    }

    private static volatile Context appContext;
    private static volatile RongIM instance;
    private static volatile GetUserInfoProvider userInfoProvider;
    private static volatile RongIMClient.OnReceiveMessageListener receiveMessageListener;

    private final String userId;
    private final RongIMClient client;

    private RongIM(String userId) {
        this.userId = userId;
        this.client = new RongIMClient(userId, appContext);
        this.client.setOnReceiveMessageListener(receiveMessageListener);
    }

    /** Starts the kit afresh for this process: not connected. */
    public static void init(Context context) {
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (instance != null) {
            instance.disconnect(false);
        }
    }

    /** Called by the API stand-in when it issues token to userId. */
    public static void acceptToken(String token, String userId) {
        ChatServer.acceptToken(token, userId);
    }

    /**
     * On the main looper: onSuccess(userId) for an accepted token (the connection then becomes
     * getInstance(); reconnecting as the same user keeps the current one), otherwise
     * onError(TOKEN_INCORRECT) and the current connection, if any, is left as it is.
     */
    public static void connect(final String token, final RongIMClient.ConnectCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                String userId = ChatServer.userOf(token);
                if (userId == null) {
                    if (callback != null) {
                        callback.onError(RongIMClient.ConnectCallback.ErrorCode.TOKEN_INCORRECT);
                    }
                    return;
                }
                RongIM current = instance;
                if (current == null || !current.userId.equals(userId)) {
                    if (current != null) {
                        current.disconnect(false);
                    }
                    instance = new RongIM(userId);
                }
                if (callback != null) {
                    callback.onSuccess(userId);
                }
            }
        });
    }

    /** The current connection, or null when not connected. */
    public static RongIM getInstance() {
        return instance;
    }

    /**
     * Registers a message type. It must be a concrete class with a public (byte[]) constructor, so
     * that received bytes can be turned back into it.
     */
    public static void registerMessageType(Class<? extends MessageContent> type)
            throws AnnotationNotFoundException {
        RongIMClient.registerMessageType(type);
    }

    /** The provider the conversation view asks for names; cacheUserInfo is not used here. */
    public static void setGetUserInfoProvider(GetUserInfoProvider provider, boolean cacheUserInfo) {
        userInfoProvider = provider;
    }

    public static GetUserInfoProvider getUserInfoProvider() {
        return userInfoProvider;
    }

    /** Told of every message received by this and later connections. */
    public static void setOnReceiveMessageListener(RongIMClient.OnReceiveMessageListener listener) {
        receiveMessageListener = listener;
        RongIM current = instance;
        if (current != null) {
            current.client.setOnReceiveMessageListener(listener);
        }
    }

    public RongIMClient getRongIMClient() {
        return client;
    }

    public boolean clearConversations(RongIMClient.ConversationType... types) {
        return client.clearConversations(types);
    }

    public int getUnreadCount(RongIMClient.ConversationType type, String targetId) {
        return client.getUnreadCount(type, targetId);
    }

    public int getTotalUnreadCount() {
        return client.getTotalUnreadCount();
    }

    public RongIMClient.Message sendMessage(RongIMClient.ConversationType type, String targetId,
                                            MessageContent content, RongIMClient.SendMessageCallback callback) {
        return client.sendMessage(type, targetId, content, callback);
    }

    /** Ends this connection; getInstance() is null afterwards. */
    public void disconnect(boolean receivePush) {
        client.logout();
        if (instance == this) {
            instance = null;
        }
    }

    @Override
    public String toString() {
        return "RongIM{userId=" + userId + "}";
    }
}
