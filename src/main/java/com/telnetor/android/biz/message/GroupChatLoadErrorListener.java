/*
 * Error callback for the group info request that only logs it; groupInfo and the share card stay
 * as they were.
 */
package com.telnetor.android.biz.message;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.telnetor.android.util.Logger;

/**
 * Only logs a failed group info request; the share button fetches it again.
 */
class GroupChatLoadErrorListener implements Response.ErrorListener {

    final GroupChatActivity activity;

    GroupChatLoadErrorListener(GroupChatActivity groupChatActivity) {
        this.activity = groupChatActivity;
    }

    @Override // com.android.volley.Response.ErrorListener
    public void onErrorResponse(VolleyError volleyError) {
        Logger.info("===volleyError===" + volleyError);
    }
}
