/*
 * Parses the members reply with the activity's Gson and GroupInfoTypeToken.
 */
package com.telnetor.android.biz.message;

import com.android.volley.Response;
import com.telnetor.android.biz.message.bean.ImGroupBean;
import com.telnetor.android.biz.model.ResponseEntity;
import com.telnetor.android.util.Logger;
import com.telnetor.android.util.ViewUtils;

/**
 * Handles the group's members reply (ResponseEntity<ImGroupBean>): caches the members as the
 * chat's user infos, then opens the conversation. Other codes show the server's message.
 */
class GroupChatInfoResponseListener implements Response.Listener<String> {

    final GroupChatActivity activity;

    GroupChatInfoResponseListener(GroupChatActivity groupChatActivity) {
        this.activity = groupChatActivity;
    }

    @Override // com.android.volley.Response.Listener
    public void onResponse(String str) {
        Logger.info("=====response===" + str);
        ResponseEntity<ImGroupBean> responseEntity = this.activity.gson.fromJson(str, new GroupInfoTypeToken().getType());
        if (responseEntity != null && responseEntity.code == 200 && responseEntity.data != null) {
            // groupDetail is stored before the members are cached and before openConversation
            // runs, so both already see it.
            this.activity.groupDetail = responseEntity.data;
            // A group with no member list still opens; only the cache step is skipped.
            if (responseEntity.data.imUserEntities != null) {
                this.activity.cacheUserInfos(responseEntity.data.imUserEntities);
            }
            this.activity.openConversation();
        } else if (responseEntity != null) {
            ViewUtils.showToast(this.activity.mContext, "" + responseEntity.message);
        }
    }
}
