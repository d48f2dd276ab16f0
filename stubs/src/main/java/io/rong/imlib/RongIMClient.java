// Stand-in for the Rong IM SDK (RongIMClient) for this build; not Rong code.
package io.rong.imlib;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import io.rong.imlib.model.MessageContent;
import io.rong.message.RichContentMessage;
import io.rong.message.TextMessage;

import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * The connection of one signed-in user, created by io.rong.imkit.RongIM when connect succeeds.
 * It reads and sends through ChatServer; received messages arrive on the main looper, go to the
 * open conversation views and the receive listener, and show a notification unless their
 * conversation is on screen.
 */
public class RongIMClient {

    public enum ConversationType {
        PRIVATE, GROUP, DISCUSSION, CHATROOM, CUSTOMER_SERVICE, SYSTEM;

        /** The name used in conversation URIs, e.g. "GROUP". */
        public String getName() {
            return name();
        }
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

    /** Result of sendMessage, delivered on the main looper. */
    public interface SendMessageCallback {
        enum ErrorCode {
            /** The sender is not a member of the target group. */
            NOT_IN_GROUP,
            /** The content's type was never registered. */
            UNKNOWN_MESSAGE_TYPE
        }

        void onSuccess(int messageId);

        void onError(int messageId, ErrorCode errorCode);

        void onProgress(int messageId, int percent);
    }

    /** Name and avatar the kit shows for a user id. */
    public static class UserInfo {
        private final String userId;
        private final String name;
        private final String portraitUri;

        public UserInfo(String userId, String name, String portraitUri) {
            this.userId = userId;
            this.name = name;
            this.portraitUri = portraitUri;
        }

        public String getUserId() {
            return userId;
        }

        public String getName() {
            return name;
        }

        public String getPortraitUri() {
            return portraitUri;
        }
    }

    /** A message as one user sees it; its content is rebuilt from the bytes that travelled. */
    public static class Message {
        private final ConversationType conversationType;
        private final String targetId;
        private final String senderUserId;
        private final MessageContent content;
        private final long sentTime;

        Message(ChatServer.Stored s) {
            this.conversationType = s.type;
            this.targetId = s.targetId;
            this.senderUserId = s.senderId;
            this.content = decode(s.contentType, s.data);
            this.sentTime = s.sentTime;
        }

        public ConversationType getConversationType() {
            return conversationType;
        }

        public String getTargetId() {
            return targetId;
        }

        public String getSenderUserId() {
            return senderUserId;
        }

        public MessageContent getContent() {
            return content;
        }

        public long getSentTime() {
            return sentTime;
        }
    }

    /** Told of every received message (after the conversation views). */
    public interface OnReceiveMessageListener {
        void onReceived(Message message, int left);
    }

    /** An open conversation view of this client. */
    public interface ConversationObserver {
        ConversationType getConversationType();

        String getTargetId();

        void onMessage(Message message);
    }

    private static final Set<Class<? extends MessageContent>> MESSAGE_TYPES =
            new CopyOnWriteArraySet<Class<? extends MessageContent>>(
                    Arrays.<Class<? extends MessageContent>>asList(TextMessage.class, RichContentMessage.class));
    private static final String CHANNEL = "rong_im";

    private final String userId;
    private final Context context;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<ConversationObserver> observers = new CopyOnWriteArrayList<ConversationObserver>();
    private final Set<Integer> notifications = new LinkedHashSet<Integer>();
    private volatile OnReceiveMessageListener receiveListener;

    /** Called by RongIM on a successful connect; the user is online from then on. */
    public RongIMClient(String userId, Context context) {
        this.userId = userId;
        this.context = context;
        ChatServer.online(userId, this);
    }

    /** A concrete type with a public (byte[]) constructor, so received bytes can be rebuilt. */
    public static void registerMessageType(Class<? extends MessageContent> type) throws AnnotationNotFoundException {
        // Only the class shape is checked; Rong's SDK throws this when the class lacks its
        // MessageTag annotation.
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

    static MessageContent decode(Class<? extends MessageContent> type, byte[] data) {
        try {
            return type.getConstructor(byte[].class).newInstance((Object) data);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot decode " + type.getName(), e);
        }
    }

    public String getUserId() {
        return userId;
    }

    /** Sends to a conversation; the callback runs on the main looper. Returns the sent message, or null. */
    public Message sendMessage(final ConversationType type, final String targetId, MessageContent content,
                               final SendMessageCallback callback) {
        final int id = MESSAGE_TYPES.contains(content.getClass())
                ? ChatServer.publish(userId, type, targetId, content) : -1;
        main.post(new Runnable() {
            @Override
            public void run() {
                if (id < 0) {
                    if (callback != null) {
                        callback.onError(id, MESSAGE_TYPES.contains(content.getClass())
                                ? SendMessageCallback.ErrorCode.NOT_IN_GROUP : SendMessageCallback.ErrorCode.UNKNOWN_MESSAGE_TYPE);
                    }
                    return;
                }
                if (callback != null) {
                    callback.onProgress(id, 100);
                    callback.onSuccess(id);
                }
                for (ChatServer.Stored s : ChatServer.messages(userId, type, targetId)) {
                    if (s.id == id) {
                        notifyViews(new Message(s));
                    }
                }
            }
        });
        if (id < 0) {
            return null;
        }
        for (ChatServer.Stored s : ChatServer.messages(userId, type, targetId)) {
            if (s.id == id) {
                return new Message(s);
            }
        }
        return null;
    }

    /** Messages of one conversation, oldest first (those before a clear are gone). */
    public List<Message> getMessages(ConversationType type, String targetId) {
        List<Message> out = new ArrayList<Message>();
        for (ChatServer.Stored s : ChatServer.messages(userId, type, targetId)) {
            out.add(new Message(s));
        }
        return out;
    }

    public int getUnreadCount(ConversationType type, String targetId) {
        return ChatServer.unread(userId, type, targetId);
    }

    public int getTotalUnreadCount() {
        return ChatServer.unread(userId, null, null);
    }

    public boolean clearMessagesUnreadStatus(ConversationType type, String targetId) {
        ChatServer.markAll(userId, type, targetId, false);
        return true;
    }

    /** Removes every conversation of the given types (all types when none are given). */
    public boolean clearConversations(ConversationType... types) {
        Set<ConversationType> set = EnumSet.noneOf(ConversationType.class);
        if (types != null) {
            set.addAll(Arrays.asList(types));
        }
        ChatServer.clearAll(userId, set);
        return true;
    }

    public void setOnReceiveMessageListener(OnReceiveMessageListener listener) {
        this.receiveListener = listener;
    }

    public void addConversationObserver(ConversationObserver observer) {
        observers.add(observer);
    }

    public void removeConversationObserver(ConversationObserver observer) {
        observers.remove(observer);
    }

    /** Clears the chat notifications shown for this user. */
    public void clearNotifications() {
        NotificationManager nm = notificationManager();
        synchronized (notifications) {
            for (Integer id : notifications) {
                if (nm != null) {
                    nm.cancel(CHANNEL, id);
                }
            }
            notifications.clear();
        }
    }

    /** Goes offline (RongIM.disconnect). */
    public void logout() {
        ChatServer.offline(userId, this);
    }

    /** Called by ChatServer for a message this user receives. */
    void deliver(final ChatServer.Stored stored) {
        main.post(new Runnable() {
            @Override
            public void run() {
                Message message = new Message(stored);
                boolean shown = notifyViews(message);
                if (!shown) {
                    notifyUser(message);
                }
                OnReceiveMessageListener listener = receiveListener;
                if (listener != null) {
                    // left is always 0 here; Rong passes how many messages of the batch are still
                    // to come.
                    listener.onReceived(message, 0);
                }
            }
        });
    }

    private boolean notifyViews(Message message) {
        boolean shown = false;
        for (ConversationObserver o : observers) {
            if (o.getConversationType() == message.getConversationType()
                    && message.getTargetId().equals(o.getTargetId())) {
                o.onMessage(message);
                shown = true;
            }
        }
        return shown;
    }

    private NotificationManager notificationManager() {
        return context == null ? null : (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /** A notification that opens the conversation (rong://<package>/conversation/<type>?targetId=). */
    private void notifyUser(Message message) {
        NotificationManager nm = notificationManager();
        if (nm == null) {
            return;
        }
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= 26) {
            nm.createNotificationChannel(new NotificationChannel(CHANNEL, "IM", NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(context, CHANNEL);
        } else {
            builder = new Notification.Builder(context);
        }
        Uri uri = Uri.parse("rong://" + context.getPackageName()).buildUpon().appendPath("conversation")
                .appendPath(message.getConversationType().getName().toLowerCase())
                .appendQueryParameter("targetId", message.getTargetId()).build();
        Intent open = new Intent(Intent.ACTION_VIEW, uri).setPackage(context.getPackageName())
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        int id = (message.getConversationType() + message.getTargetId()).hashCode();
        builder.setSmallIcon(android.R.drawable.stat_notify_chat)
                .setContentTitle(message.getTargetId())
                .setContentText(String.valueOf(message.getContent()))
                .setAutoCancel(true)
                .setContentIntent(PendingIntent.getActivity(context, id, open, PendingIntent.FLAG_IMMUTABLE));
        nm.notify(CHANNEL, id, builder.build());
        synchronized (notifications) {
            notifications.add(id);
        }
    }

    @Override
    public String toString() {
        return "RongIMClient{userId=" + userId + "}";
    }
}
