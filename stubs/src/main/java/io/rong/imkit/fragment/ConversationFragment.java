// Stand-in for the Rong IM SDK (ConversationFragment) for this build; not Rong code.
package io.rong.imkit.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import io.rong.imkit.RongIM;
import io.rong.imkit.android.R;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.MessageContent;
import io.rong.message.RichContentMessage;
import io.rong.message.TextMessage;

/**
 * One conversation, chosen by the host activity's intent data
 * rong://&lt;package&gt;/conversation/&lt;type&gt;?targetId=...: its messages as "name：text" rows
 * (names from RongIM's user info provider, else the user id) in R.id.rc_list, an input
 * R.id.rc_input and a send button R.id.rc_send. While it is shown its messages count as read.
 */
public class ConversationFragment extends Fragment implements RongIMClient.ConversationObserver {
    private RongIMClient.ConversationType type;
    private String targetId;
    private LinearLayout list;
    private EditText input;
    private RongIMClient client;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Uri data = getActivity().getIntent().getData();
        if (data != null && data.getPathSegments().size() >= 2) {
            type = RongIMClient.ConversationType.valueOf(data.getPathSegments().get(1).toUpperCase());
            targetId = data.getQueryParameter("targetId");
        }
        LinearLayout root = new LinearLayout(getActivity());
        root.setOrientation(LinearLayout.VERTICAL);
        ScrollView scroll = new ScrollView(getActivity());
        list = new LinearLayout(getActivity());
        list.setId(R.id.rc_list);
        list.setOrientation(LinearLayout.VERTICAL);
        scroll.addView(list);
        root.addView(scroll, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        LinearLayout bar = new LinearLayout(getActivity());
        input = new EditText(getActivity());
        input.setId(R.id.rc_input);
        bar.addView(input, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        Button send = new Button(getActivity());
        send.setId(R.id.rc_send);
        send.setText("发送");
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                send();
            }
        });
        bar.addView(send);
        root.addView(bar);
        return root;
    }

    private void send() {
        String text = input.getText().toString().trim();
        RongIM im = RongIM.getInstance();
        if (text.isEmpty() || im == null || type == null) {
            return;
        }
        input.setText("");
        im.sendMessage(type, targetId, new TextMessage(text), new RongIMClient.SendMessageCallback() {
            @Override
            public void onSuccess(int messageId) {
            }

            @Override
            public void onError(int messageId, ErrorCode errorCode) {
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), "发送失败", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onProgress(int messageId, int percent) {
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        list.removeAllViews();
        RongIM im = RongIM.getInstance();
        client = im == null || type == null ? null : im.getRongIMClient();
        if (client != null) {
            client.addConversationObserver(this);
            for (RongIMClient.Message m : client.getMessages(type, targetId)) {
                show(m);
            }
            client.clearMessagesUnreadStatus(type, targetId);
        }
    }

    @Override
    public void onPause() {
        if (client != null) {
            client.removeConversationObserver(this);
        }
        super.onPause();
    }

    @Override
    public RongIMClient.ConversationType getConversationType() {
        return type;
    }

    @Override
    public String getTargetId() {
        return targetId;
    }

    @Override
    public void onMessage(RongIMClient.Message message) {
        show(message);
        client.clearMessagesUnreadStatus(type, targetId);
    }

    private void show(RongIMClient.Message m) {
        RongIM.GetUserInfoProvider provider = RongIM.getUserInfoProvider();
        RongIMClient.UserInfo user = provider == null ? null : provider.getUserInfo(m.getSenderUserId());
        String name = user != null && user.getName() != null ? user.getName() : m.getSenderUserId();
        // Each message is a plain text row; Rong's view draws bubbles with avatars.
        TextView row = new TextView(getActivity());
        row.setText(name + "：" + text(m.getContent()));
        list.addView(row);
    }

    private static String text(MessageContent content) {
        if (content instanceof TextMessage) {
            return ((TextMessage) content).getContent();
        }
        if (content instanceof RichContentMessage) {
            RichContentMessage rich = (RichContentMessage) content;
            return "[" + rich.getTitle() + "] " + rich.getContent();
        }
        return "[" + content.getClass().getSimpleName() + "]";
    }
}
