// Stand-in for the Rong IM SDK (RongIMClient) for this build; not Rong code.
package io.rong.imlib;

import java.util.EnumMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/**
 * The connection of one signed-in user, created by io.rong.imkit.RongIM when connect succeeds.
 * Per-user chat state lives here: for now the targets of known conversations by type (messages
 * and conversation objects are to be added alongside) and a count of shown notifications.
 */
public class RongIMClient {

    public enum ConversationType {
        PRIVATE, GROUP, DISCUSSION, CHATROOM, CUSTOMER_SERVICE, SYSTEM
    }

    /** Result of RongIM.connect, delivered on the main looper. */
    public interface ConnectCallback {
        enum ErrorCode {
            /** The token was not issued by the (stand-in) server. */
            TOKEN_INCORRECT
        }

        void onSuccess(String userId);

        void onError(ErrorCode errorCode);
    }

    private final String userId;
    private final Map<ConversationType, Set<String>> conversations =
            new EnumMap<ConversationType, Set<String>>(ConversationType.class);
    private int notificationCount;

    /** Called by RongIM on a successful connect. */
    public RongIMClient(String userId) {
        this.userId = userId;
    }

    /** Clears the chat notifications shown for this user. */
    public synchronized void clearNotifications() {
        notificationCount = 0;
    }

    /** Removes every conversation of the given types (all types when none are given). */
    public synchronized boolean clearConversations(ConversationType... types) {
        if (types == null || types.length == 0) {
            conversations.clear();
        } else {
            for (ConversationType type : types) {
                conversations.remove(type);
            }
        }
        return true;
    }

    @Override
    public String toString() {
        return "RongIMClient{userId=" + userId + "}";
    }
}
