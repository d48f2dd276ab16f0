/*
 * Click handler on a member's remove control in the group-member adapter. It marks that member on
 * the activity and opens a confirmation dialog that names the member.
 */
package com.telnetor.android.biz.message;

import android.view.View;

import com.telnetor.android.biz.message.bean.ImUserBean;

class RemoveMemberClickListener implements View.OnClickListener {

    final GroupInfoActivity.GroupMemberAdapter adapter;
    final ImUserBean userBean;

    RemoveMemberClickListener(GroupInfoActivity.GroupMemberAdapter groupMemberAdapter, ImUserBean imUserBean) {
        this.adapter = groupMemberAdapter;
        this.userBean = imUserBean;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        // Writes the chosen member to the activity's user field before the dialog opens. Each
        // click overwrites the field, so it always holds the last member tapped.
        this.adapter.activity().user = this.userBean;
        // Builds the dialog text by joining userName into a fixed prompt. A null userName would
        // appear as "null".
        this.adapter.activity().showMessageDialog("确定移除" + this.userBean.userName + "吗?移除后ta不能再加入群");
    }
}
