/*
 * Volley success callback for deleting a travel: it shows a confirmation toast and closes
 * OldTravelDetailActivity.
 */
package com.telnetor.android.biz.travel;

import com.android.volley.Response;
import com.telnetor.android.biz.model.Travel;
import com.telnetor.android.util.ViewUtils;

class DeleteTravelListener implements Response.Listener<Travel> {
    final OldTravelDetailActivity activity;

    DeleteTravelListener(OldTravelDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Travel travel) {
        handleDeleted(travel);
    }

    /**
     * The returned Travel is not read, so any successful response counts as a deletion.
     */
    public void handleDeleted(Travel travel) {
        ViewUtils.showToast(activity, "删除成功");
        activity.finish();
    }
}
