/*
 * Opens the user's group chat when the group item is tapped. With no group it does nothing.
 * Otherwise it builds a chat_group intent carrying the group id, name and owner, clears the
 * group's unread status in RongIM, broadcasts the read-group action and then starts the chat
 * screen.
 */
package com.telnetor.android.biz.my.fragment;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

class GroupChatClickListener implements View.OnClickListener
{
    final MyFragment fragment;

    GroupChatClickListener(MyFragment myFragment)
    {
        this.fragment = myFragment;
    }

    @Override
    public void onClick(View view)
    {

        if(fragment.userInfo.imGroup == null){
            return;
        }
        final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("telnetor://chat_group"));
        intent.putExtra("groupId", fragment.userInfo.imGroup.groupId);
        intent.putExtra("groupName", fragment.userInfo.imGroup.groupName);
        intent.putExtra("authorId", fragment.userInfo.imGroup.groupOwner);

        // When RongIM has no instance, the unread status is left as it is, but the broadcast is
        // still sent and the chat still opens.
        if (RongIM.getInstance() != null) {
            RongIM.getInstance().getRongIMClient().clearMessagesUnreadStatus(RongIMClient.ConversationType.GROUP, fragment.userInfo.imGroup.groupId);
        }
        Intent intent2 = new Intent();
        intent2.setAction("com.telnetor.read.group.message");
        fragment.activity.sendBroadcast(intent2);

        fragment.startActivity(intent);
    }
}
