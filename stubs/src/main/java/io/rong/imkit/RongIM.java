// Stand-in for the Rong IM SDK (RongIM) for this build; not Rong code.
package io.rong.imkit;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import io.rong.imlib.AnnotationNotFoundException;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.MessageContent;

import java.lang.reflect.Modifier;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Entry point of the IM kit. There is no server: the API stand-in calls {@link #acceptToken}
 * when it issues a token, and {@link #connect} accepts exactly those tokens. getInstance() is null
 * until a connect succeeds and again after disconnect, which is how the app tells whether it is
 * connected.
 */
public class RongIM {
    private static final Map<String, String> ACCEPTED_TOKENS = new ConcurrentHashMap<String, String>();
    private static final Set<Class<? extends MessageContent>> MESSAGE_TYPES =
            new CopyOnWriteArraySet<Class<? extends MessageContent>>();

    private static volatile Context appContext;
    private static volatile RongIM instance;

    private final String userId;
    private final RongIMClient client;

    private RongIM(String userId) {
        this.userId = userId;
        this.client = new RongIMClient(userId);
    }

    public static void init(Context context) {
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /** Called by the API stand-in when it issues token to userId. */
    public static void acceptToken(String token, String userId) {
        ACCEPTED_TOKENS.put(token, userId);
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
                String userId = token == null ? null : ACCEPTED_TOKENS.get(token);
                if (userId == null) {
                    if (callback != null) {
                        callback.onError(RongIMClient.ConnectCallback.ErrorCode.TOKEN_INCORRECT);
                    }
                    return;
                }
                RongIM current = instance;
                if (current == null || !current.userId.equals(userId)) {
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
        if (type == null || Modifier.isAbstract(type.getModifiers())) {
            throw new AnnotationNotFoundException("not a concrete message type: " + type);
        }
        try {
            type.getConstructor(byte[].class);
        } catch (NoSuchMethodException e) {
            throw new AnnotationNotFoundException(type.getName() + " has no public (byte[]) constructor");
        }
        MESSAGE_TYPES.add(type);
    }

    public RongIMClient getRongIMClient() {
        return client;
    }

    public boolean clearConversations(RongIMClient.ConversationType... types) {
        return client.clearConversations(types);
    }

    /** Ends this connection; getInstance() is null afterwards. */
    public void disconnect(boolean receivePush) {
        if (instance == this) {
            instance = null;
        }
    }

    @Override
    public String toString() {
        return "RongIM{userId=" + userId + "}";
    }
}
