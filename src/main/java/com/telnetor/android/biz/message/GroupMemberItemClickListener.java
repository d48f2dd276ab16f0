/*
 * Opens the author profile of a tapped member in the group-member grid. The tapped position is
 * looked up in the activity's member adapter and a VIEW intent is sent with the member's userId.
 */
package com.telnetor.android.biz.message;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

import com.telnetor.android.biz.message.bean.ImUserBean;
import com.telnetor.android.util.Logger;

class GroupMemberItemClickListener implements AdapterView.OnItemClickListener {

    final GroupInfoActivity activity;

    GroupMemberItemClickListener(GroupInfoActivity groupInfoActivity) {
        this.activity = groupInfoActivity;
    }

    @Override // android.widget.AdapterView.OnItemClickListener
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
        Logger.info("========position=====" + i);
        // Looks up the row at the position given by the AdapterView, casting it to ImUserBean.
        // This relies on the adapter holding only ImUserBean items or null.
        ImUserBean imUserBean = (ImUserBean) this.activity.memberAdapter.getItem(i);
        Logger.info("======userBean===" + imUserBean);
        // A null item, for example an extra cell that is not a member, starts nothing.
        if (imUserBean != null) {
            // The userId is put into the query by String.format. For userId 7 the URI ends in
            // authorInfo?authorId=7, and the system picks whichever activity handles that scheme.
            this.activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(String.format("telnetor://authorInfo?authorId=%s", imUserBean.userId))));
        }
    }
}
