package com.telnetor.android.biz.travels;

import android.content.Intent;
import android.net.Uri;

import com.android.volley.Response;
import com.telnetor.android.biz.model.ResponseEntity;
import com.telnetor.android.util.Logger;
import com.telnetor.android.util.ViewUtils;

class ChatGroupListener implements Response.Listener<String> {
    final TravelDetailActivity activity;

    ChatGroupListener(TravelDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String jsonStr) {
        Logger.info("=====response===" + jsonStr);
        ResponseEntity<String> result = this.activity.gson.fromJson(jsonStr, new ChatGroupTypeToken(this).getType());
        // A null parse result also enters this branch but does nothing, and so does a 200 reply
        // whose data is null.
        if (result == null || result.code == 200) {
            if (result != null && result.data != null) {
                Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("telnetor://chat_group"));
                intent.putExtra("groupId", this.activity.travel.imGroupEntity.groupId);
                intent.putExtra("groupName", this.activity.travel.imGroupEntity.groupName);
                this.activity.startActivity(intent);
            }
        } else if (result.code == 302) {
            Intent intent2 = new Intent("android.intent.action.VIEW", Uri.parse("telnetor://chat_group"));
            intent2.putExtra("groupId", this.activity.travel.imGroupEntity.groupId);
            intent2.putExtra("groupName", this.activity.travel.imGroupEntity.groupName);
            this.activity.startActivity(intent2);
        } else if (result.code == 301 || result.code == 303) {
            this.activity.showConfirmDialog(result.message);
        } else {
            ViewUtils.showToast(this.activity.mContext, "" + result.message);
        }
    }
}
