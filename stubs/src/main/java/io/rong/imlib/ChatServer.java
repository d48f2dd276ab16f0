// Stand-in for the Rong IM SDK (ChatServer) for this build; not Rong code.
package io.rong.imlib;

import io.rong.imlib.model.MessageContent;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The chat server the IM stand-in's clients talk to, in this process. The API stand-in drives it
 * as an app server drives its IM provider: it issues tokens (acceptToken) and keeps the groups and
 * their members in step (putGroup, reset). Messages are kept here in the order they
 * were published, each with the users it was delivered to; read and cleared marks are kept per
 * user, so unread counts survive a reconnect.
 */
public final class ChatServer {

    /** One published message as the server keeps it: the content travels as encoded bytes. */
    static final class Stored {
        final int id;
        final RongIMClient.ConversationType type;
        final String targetId;
        final String senderId;
        final Class<? extends MessageContent> contentType;
        final byte[] data;
        final long sentTime;
        final Set<String> recipients;

        Stored(int id, RongIMClient.ConversationType type, String targetId, String senderId,
               Class<? extends MessageContent> contentType, byte[] data, Set<String> recipients) {
            this.id = id;
            this.type = type;
            this.targetId = targetId;
            this.senderId = senderId;
            this.contentType = contentType;
            this.data = data;
            this.sentTime = System.currentTimeMillis();
            this.recipients = recipients;
        }

        boolean isIn(RongIMClient.ConversationType t, String target) {
            return type == t && targetId.equals(target);
        }

        boolean seenBy(String userId) {
            return senderId.equals(userId) || recipients.contains(userId);
        }
    }

    private static final Map<String, String> TOKENS = new HashMap<String, String>();
    private static final Map<String, Set<String>> GROUPS = new HashMap<String, Set<String>>();
    private static final List<Stored> MESSAGES = new ArrayList<Stored>();
    /** "userId|TYPE|targetId" -> id of the last message read / cleared. */
    private static final Map<String, Integer> READ = new HashMap<String, Integer>();
    private static final Map<String, Integer> CLEARED = new HashMap<String, Integer>();
    private static final Map<String, RongIMClient> ONLINE = new HashMap<String, RongIMClient>();
    private static int lastId;

    private ChatServer() {
    }

    /** Lets connect accept token as userId's. */
    public static synchronized void acceptToken(String token, String userId) {
        TOKENS.put(token, userId);
    }

    /** The user a token was issued to, or null. */
    public static synchronized String userOf(String token) {
        return token == null ? null : TOKENS.get(token);
    }

    /** Forgets all tokens, groups, messages and marks (a new app server starts). */
    public static synchronized void reset() {
        TOKENS.clear();
        GROUPS.clear();
        MESSAGES.clear();
        READ.clear();
        CLEARED.clear();
    }

    /** Creates the group or replaces its members. */
    public static synchronized void putGroup(String groupId, Collection<String> memberIds) {
        GROUPS.put(groupId, new LinkedHashSet<String>(memberIds));
    }

    /** Current members of a group, empty when the group is unknown. */
    public static synchronized Set<String> members(String groupId) {
        Set<String> m = GROUPS.get(groupId);
        return m == null ? new HashSet<String>() : new LinkedHashSet<String>(m);
    }

    /**
     * Publishes content from senderId. A group message goes to the group's current members, a
     * private one to targetId. Returns the message id, or -1 when the sender is not in the group
     * (or the group is unknown). Online recipients get it at once.
     */
    public static int publish(String senderId, RongIMClient.ConversationType type, String targetId,
                              MessageContent content) {
        Stored stored;
        List<RongIMClient> online = new ArrayList<RongIMClient>();
        synchronized (ChatServer.class) {
            Set<String> recipients = new LinkedHashSet<String>();
            if (type == RongIMClient.ConversationType.GROUP) {
                Set<String> members = GROUPS.get(targetId);
                if (members == null || !members.contains(senderId)) {
                    return -1;
                }
                recipients.addAll(members);
            } else {
                recipients.add(targetId);
            }
            recipients.remove(senderId);
            stored = new Stored(++lastId, type, targetId, senderId, content.getClass(), content.encode(), recipients);
            MESSAGES.add(stored);
            for (String userId : recipients) {
                RongIMClient client = ONLINE.get(userId);
                if (client != null) {
                    online.add(client);
                }
            }
        }
        for (RongIMClient client : online) {
            client.deliver(stored);
        }
        return stored.id;
    }

    static synchronized void online(String userId, RongIMClient client) {
        ONLINE.put(userId, client);
    }

    static synchronized void offline(String userId, RongIMClient client) {
        ONLINE.remove(userId, client);
    }

    private static String key(String userId, RongIMClient.ConversationType type, String targetId) {
        return userId + "|" + type + "|" + targetId;
    }

    private static int mark(Map<String, Integer> marks, String key) {
        Integer m = marks.get(key);
        return m == null ? 0 : m;
    }

    /** Messages of one conversation that userId sees, oldest first, after its cleared mark. */
    static synchronized List<Stored> messages(String userId, RongIMClient.ConversationType type, String targetId) {
        int cleared = mark(CLEARED, key(userId, type, targetId));
        List<Stored> out = new ArrayList<Stored>();
        for (Stored s : MESSAGES) {
            if (s.id > cleared && s.isIn(type, targetId) && s.seenBy(userId)) {
                out.add(s);
            }
        }
        return out;
    }

    /** Received, not yet read messages of one conversation (type null: of all conversations). */
    static synchronized int unread(String userId, RongIMClient.ConversationType type, String targetId) {
        int n = 0;
        for (Stored s : MESSAGES) {
            if ((type == null || s.isIn(type, targetId)) && s.recipients.contains(userId)) {
                String k = key(userId, s.type, s.targetId);
                if (s.id > Math.max(mark(READ, k), mark(CLEARED, k))) {
                    n++;
                }
            }
        }
        return n;
    }

    /** Marks every message of the conversation read (cleared too when clear is set). */
    static synchronized void markAll(String userId, RongIMClient.ConversationType type, String targetId, boolean clear) {
        (clear ? CLEARED : READ).put(key(userId, type, targetId), lastId);
    }

    /** Clears every conversation of the given types (all when types is empty) for userId. */
    static synchronized void clearAll(String userId, Set<RongIMClient.ConversationType> types) {
        for (Stored s : new ArrayList<Stored>(MESSAGES)) {
            if ((types.isEmpty() || types.contains(s.type)) && s.seenBy(userId)) {
                markAll(userId, s.type, s.targetId, true);
            }
        }
    }
}
