/*
 * Applies a page of travel records to the second user center screen. A non-200 code only shows a
 * toast; otherwise hasNext, the travel count heading and the adapter are updated. The activity's
 * loadMore flag decides whether the page replaces the adapter's items or is appended to them.
 */
package com.telnetor.android.biz.my;

import android.view.View;

import com.android.volley.Response;
import com.telnetor.android.biz.model.ResponseEntity;
import com.telnetor.android.biz.model.Travel;
import com.telnetor.android.biz.usercenter.model.UserCollections;
import com.telnetor.android.util.Logger;
import com.telnetor.android.util.ViewUtils;

class FocusListPageListener implements Response.Listener {
    final UserCenterActivity2 activity;

    FocusListPageListener(UserCenterActivity2 activity) {
        this.activity = activity;
    }

    public void handleResponse(String response) {
        Logger.info("=====response===" + response);
        // These run before parsing, so the loading state ends even when the response carries an
        // error code or no data.
        activity.showOnlyView(activity.v_content);
        activity.mPullToRefreshListView.onRefreshComplete();
        ResponseEntity<UserCollections<Travel>> entity = activity.gson.fromJson(response, new FocusListPageResponseType().getType());
        if (entity != null && entity.code != 200) {
            ViewUtils.showToast(activity.mContext, "" + entity.message);
        } else if (entity != null && entity.data != null) {
            UserCollections<Travel> collections = entity.data;
            activity.hasNext = collections.hasNext;
            int travelCount = collections.total;
            // The heading is set and shown only for a positive total; a total of 0 leaves its text
            // and visibility unchanged.
            if (collections.total > 0) {
                activity.travelCountView.setText("Ta的玩法(" + travelCount + ")");
                activity.travelTextLayout.setVisibility(View.VISIBLE);
            }
            if (collections != null) {

                Logger.info("===collections===" + collections.toString());
                Logger.info("======loadMore===" + activity.loadMore);
                if (!activity.loadMore) {
                    if (collections.result.isEmpty()) {    // 第一页没结果

                        // An empty first page clears the adapter so that rows from an earlier load
                        // don't stay on screen.
                        activity.adapter.clear();
                    } else {
                        activity.adapter.setItems(collections.result);
                    }
                } else {    //加载更多
                    // Results are appended through addAll even when empty, so an empty next page
                    // leaves the list unchanged.
                    activity.adapter.addAll(collections.result);
                    if (collections.result.size() == 0) {
                    }
                }
            }
        }
    }

    @Override
    public void onResponse(Object response) {
        handleResponse((String) response);
    }
}
